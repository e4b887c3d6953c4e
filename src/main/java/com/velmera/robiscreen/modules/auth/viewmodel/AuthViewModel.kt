/*
 * Exposes login, signup and password-reset requests to the UI by passing each call straight to the
 * injected AuthRepository and returning the LiveData of Resource it gives back, which callers
 * observe for the outcome.
 */
package com.velmera.robiscreen.modules.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.modules.auth.model.LoginResponse
import com.velmera.robiscreen.modules.auth.model.SignupResponse
import com.velmera.robiscreen.modules.auth.repository.AuthRepository

class AuthViewModel(private val authRepository: AuthRepository) : ViewModel() {

    /**
     * Arguments, nulls included, reach makeLogin unchanged; the result holds a list of
     * LoginResponse rather than a single one.
     */
    fun login(phone: String?, password: String?, hasPin: String?): LiveData<Resource<List<LoginResponse>>> {
        return authRepository.makeLogin(phone, password, hasPin)
    }

    fun signup(phone: String?): LiveData<Resource<SignupResponse>> {
        return authRepository.makeSignUp(phone)
    }

    /**
     * Shares SignupResponse as its result type with signup.
     */
    fun forgotPassword(phone: String?): LiveData<Resource<SignupResponse>> {
        return authRepository.forgetPassword(phone)
    }
}
