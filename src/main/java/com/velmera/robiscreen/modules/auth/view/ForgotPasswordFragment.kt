/*
 * Collects a phone number, validates it and asks the auth view model to start a forgot-password
 * request, showing a spinner in place of the form while it runs. onViewCreated builds the view
 * model and session manager, then picks the number prefix and hint from the session's country
 * code; both must be set before the button's click handler calls sendPassword. On success with
 * data, the fragment swaps itself for LoginFragment in loginFragmentContainer. On an error or any
 * other result, it restores the input and button.
 */
package com.velmera.robiscreen.modules.auth.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.FragmentForgotPasswordBinding
import com.velmera.robiscreen.modules.auth.repository.AuthRepository
import com.velmera.robiscreen.modules.auth.viewmodel.AuthViewModel
import com.velmera.robiscreen.modules.auth.viewmodel.AuthViewModelFactory
import com.github.ybq.android.spinkit.style.Circle

class ForgotPasswordFragment : Fragment() {
    /**
     * Prefix put in front of the typed digits; onViewCreated sets it from the session country
     * code.
     */
    private var phoneCountryCode = ""
    private lateinit var binding: FragmentForgotPasswordBinding
    lateinit var authViewModel: AuthViewModel
    private lateinit var sessionManager: SessionManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authViewModel = ViewModelProvider(
            this,
            AuthViewModelFactory(AuthRepository(requireActivity().application))
        )[AuthViewModel::class.java]

        sessionManager = SessionManager(requireActivity())
        binding.spinKit.indeterminateDrawable = Circle()

        // country code setup
        if (sessionManager.countryCode.equals("BD")) {
            binding.textInputLayout.hint = "Robi/Airtel Number"
            phoneCountryCode = "88"
            // Moves the cursor to the end of any text the field already holds.
            binding.loginPhoneET.setSelection(binding.loginPhoneET.text!!.length)
        } else if (sessionManager.countryCode.equals("MY")) {
            binding.textInputLayout.hint = "Celcom Number"
            phoneCountryCode = "+60"
            binding.loginPhoneET.setSelection(binding.loginPhoneET.text!!.length)
        } else {
            // Any country code other than BD or MY gets a generic hint and the same "88" prefix as
            // BD.
            binding.textInputLayout.hint = "Phone Number"
            phoneCountryCode = "88"
            binding.loginPhoneET.setSelection(binding.loginPhoneET.text!!.length)
        }

        binding.forgotBTN.setOnClickListener {
            // When offline, a tap only shows a toast and sends no request.
            if (Common.isNetworkAvailable(requireActivity())) {
                sendPassword()
            } else {
                requireActivity().showToast(getString(R.string.connect_net))
            }
        }
        binding.titleTv.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The toggle icon reuses the title's back navigation.
        binding.ivToggle.setOnClickListener {
            binding.titleTv.performClick()
        }
    }

    private fun sendPassword() {
        // For example, with country BD and typed text "01812345678", this gives "8801812345678",
        // which is then checked against "BD".
        val phoneNumber = phoneCountryCode + binding.loginPhoneET.text
        if (TextUtils.isEmpty(phoneNumber)) {
            requireActivity().showToast("Phone number is empty")
            return
        }

        // The session country code is asserted non-null here, so a null code throws instead of
        // showing a toast.
        if (!Common.isValidPhoneNumber(phoneNumber, sessionManager.countryCode!!)) {
            requireActivity().showToast("Please enter valid mobile number")
            return
        }

        // Hides the form so the request cannot be sent again while it is pending; the error
        // branches undo this.
        binding.textInputLayout.visibility = View.GONE
        binding.forgotBTN.visibility = View.GONE
        binding.spinKit.visibility = View.VISIBLE

        // Common reformats the number before it is sent; observing with viewLifecycleOwner stops
        // updates once this view is destroyed.
        authViewModel.forgotPassword(Common.phoneFormattingForLogin(phoneNumber)).observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Loading -> {
                    showLogE("Loading")
                }
                is Resource.Success -> {
                    showLogE("Success")
                    // Navigation and the server message happen only when the success carries data;
                    // with null data the screen stays as it is.
                    response.data?.let {
                        // replace removes this fragment from the container, so the login screen
                        // takes its place.
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.loginFragmentContainer, LoginFragment(), "LoginFragment")
                            .commit()

                        requireActivity().showToast(it.message)
                    }
                }
                is Resource.Error -> {
                    showLogE("Error")
                    requireActivity().showToast(getString(R.string.try_again))
                    binding.spinKit.visibility = View.GONE
                    binding.textInputLayout.visibility = View.VISIBLE
                    binding.forgotBTN.visibility = View.VISIBLE
                }
                else -> {
                    requireActivity().showToast(getString(R.string.try_again))
                    binding.spinKit.visibility = View.GONE
                    binding.textInputLayout.visibility = View.VISIBLE
                    binding.forgotBTN.visibility = View.VISIBLE
                }
            }
        }
    }
}
