/*
 * Collects a phone number for sign-up, prefixes it with a dialing code chosen from the stored
 * country, validates it and sends it through AuthViewModel.signup. onViewCreated must run before
 * any click, because it builds the session, the view model and the prefix that signUp relies on,
 * and it wires up the buttons. signUp swaps the input for a spinner and then observes the returned
 * LiveData. On success it replaces this fragment with LoginFragment; on error it restores the
 * input and passes the carried throwable to showExceptionUI for a toast.
 */
package com.velmera.robiscreen.modules.auth.register.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.FragmentRegisterBinding
import com.velmera.robiscreen.modules.auth.repository.AuthRepository
import com.velmera.robiscreen.modules.auth.view.LoginFragment
import com.velmera.robiscreen.modules.auth.viewmodel.AuthViewModel
import com.velmera.robiscreen.modules.auth.viewmodel.AuthViewModelFactory
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.Circle
import retrofit2.HttpException
import java.io.IOException

class RegisterFragment : Fragment() {
    /**
     * Assigned in onCreateView; as a lateinit property, reading it before then throws.
     */
    lateinit var binding: FragmentRegisterBinding
    lateinit var authViewModel: AuthViewModel
    private var sessionManager: SessionManager? = null
    /**
     * Dialing prefix chosen in onViewCreated and put in front of the typed digits in signUp; it
     * stays empty until then.
     */
    private var phoneCountryCode: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sessionManager = SessionManager(requireActivity())
        val authViewModelFactory =
            AuthViewModelFactory(AuthRepository(requireActivity().application))
        // The provider is scoped to this fragment, so the same AuthViewModel instance comes back
        // for as long as the fragment's ViewModelStore lives, across configuration changes too.
        authViewModel =
            ViewModelProvider(this, authViewModelFactory)[AuthViewModel::class.java]

        val progressSprite: Sprite = Circle()
        binding.spinKit.setIndeterminateDrawable(progressSprite)

        when {
            // String?.equals treats a null country code as not equal, so when no code is stored
            // the else branch runs. Each branch sets the hint and the prefix, then moves the
            // cursor to the end of any text already in the field.
            sessionManager?.countryCode.equals("BD") -> {
                binding.textInputLayout.hint = "Robi/Airtel Number"
                phoneCountryCode = "88"
                binding.registerPhoneET.setSelection(binding.registerPhoneET.text!!.length)
            }
            sessionManager?.countryCode.equals("MY") -> {
                binding.textInputLayout.hint = "Celcom Number"
                phoneCountryCode = "+60"
                binding.registerPhoneET.setSelection(binding.registerPhoneET.text!!.length)
            }
            else -> {
                binding.textInputLayout.hint = "Phone Number"
                // Any other country gets the same prefix as BD, so typing 1712345678 gives
                // 881712345678 in signUp.
                phoneCountryCode = "88"
                binding.registerPhoneET.setSelection(binding.registerPhoneET.text!!.length)
            }
        }

        binding.registerBTN.setOnClickListener {
            // Connectivity is checked on every click, before any validation of the number.
            if (Common.isNetworkAvailable(requireActivity())) {
                signUp()
            } else {
                requireContext().showToast("Please connect to internet")
            }
        }
        binding.loginTv.setOnClickListener {
            // Popping with a null name and INCLUSIVE clears the whole back stack before
            // LoginFragment replaces the container; the replace itself is not added to the back
            // stack.
            requireFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            requireFragmentManager().beginTransaction()
                .replace(R.id.loginFragmentContainer, LoginFragment(), "LoginFragment")
                .commit()
        }

        binding.titleTv.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.ivToggle.setOnClickListener {
            // Forwards to titleTv so both views share the same back behaviour.
            binding.titleTv.performClick()
        }
    }

    private fun signUp() {
        // For BD with 1712345678 typed this is 881712345678; for MY with 123456789 typed it is
        // +60123456789.
        val countryCodePlusPhone = phoneCountryCode + binding.registerPhoneET.text.toString()
        if (TextUtils.isEmpty(countryCodePlusPhone))
            requireActivity().showToast("Phone number is empty")
        else if (!Common.isValidPhoneNumber(countryCodePlusPhone, sessionManager!!.countryCode!!))
            requireActivity().showToast("Please enter valid mobile number")
        else {
            // The input and button stay hidden while the request runs, so it cannot be sent twice;
            // only the Error branch shows them again.
            binding.textInputLayout.visibility = View.INVISIBLE
            binding.registerBTN.visibility = View.INVISIBLE
            binding.spinKit.visibility = View.VISIBLE
            val phnNum = Common.phoneFormattingForLogin(countryCodePlusPhone)
            // Every valid submit starts a new request and a new observation. Tying the observer to
            // viewLifecycleOwner removes it when the view is destroyed.
            authViewModel.signup(phnNum).observe(viewLifecycleOwner, Observer { response ->
                when (response) {
                    is Resource.Loading -> {
                        showLogE("Loading")
                    }

                    is Resource.Success -> {
                        showLogE("Success")
                        // Navigation and the toast with the server's message happen only when the
                        // success carries data.
                        response.data?.let { rootResponse ->
                            requireFragmentManager().beginTransaction()
                                .replace(
                                    R.id.loginFragmentContainer,
                                    LoginFragment(),
                                    "LoginFragment"
                                )
                                .commit()
                            requireActivity().showToast(rootResponse.message)
                        }
                    }

                    is Resource.Error -> {
                        showLogE("Error")

                        // For an error, data holds the failure's Throwable. Without one no toast
                        // appears, but the layout is still restored below.
                        response.data?.let { throwable ->
                            showExceptionUI(throwable)
                        }
                        binding.textInputLayout.visibility = View.VISIBLE
                        binding.registerBTN.visibility = View.VISIBLE
                        binding.spinKit.visibility = View.GONE
                    }
                    else -> {
                        // Any other Resource subtype only logs and shows a toast; visibility is
                        // left as it is.
                        showLogE("Unknown Condition in <= ${this.javaClass.simpleName}")
                        Toast.makeText(
                            activity,
                            "Something wrong! Try again.",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            })
        }
    }

    /**
     * Maps the failure type to a toast message. The first matching branch wins, and any type not
     * listed falls through to the generic message.
     */
    private fun showExceptionUI(throwable: Throwable) {
        when (throwable) {
            is HttpException -> {
                showLogE("Error= IllegalAccessException")
                Toast.makeText(
                    activity,
                    "HTTP issue found! please try again ",
                    Toast.LENGTH_SHORT
                ).show()
            }
            is IOException -> {
                showLogE("Error= IllegalAccessException")
                Toast.makeText(
                    activity,
                    "Something wrong! please try again ",
                    Toast.LENGTH_SHORT
                ).show()

            }
            is IllegalAccessException -> {
                showLogE("Error= IllegalAccessException")
                Toast.makeText(
                    activity,
                    "Illegal Exception! please try again ",
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                showLogE("Error= ELSE")
                Toast.makeText(
                    activity,
                    "Something wrong! try again ",
                    Toast.LENGTH_SHORT
                ).show()

            }
        }
    }
}
