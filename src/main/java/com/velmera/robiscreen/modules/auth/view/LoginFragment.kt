/*
 * Lets a user sign in with a phone number and password, stores the server's reply in the session,
 * and then opens the main screen. onViewCreated builds the view model from a repository, chooses a
 * dialing prefix and input hint from the session's country code, and wires buttons to login,
 * registration, password recovery and closing the activity. login validates the fields and then
 * observes the LiveData returned by the view model. On Success it writes the first response item
 * into SessionManager and, when the result contains "success", restarts into MainActivity, while
 * Error passes the throwable to showExceptionUI for a toast.
 */
package com.velmera.robiscreen.modules.auth.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velmera.robiscreen.R
import com.velmera.robiscreen.app.MainActivity
import com.velmera.robiscreen.app.network.Resource
import com.velmera.robiscreen.app.util.Common
import com.velmera.robiscreen.app.util.SessionManager
import com.velmera.robiscreen.app.util.showLogE
import com.velmera.robiscreen.app.util.showToast
import com.velmera.robiscreen.databinding.FragmentLoginBinding
import com.velmera.robiscreen.modules.auth.model.LoginResponse
import com.velmera.robiscreen.modules.auth.register.view.RegisterFragment
import com.velmera.robiscreen.modules.auth.repository.AuthRepository
import com.velmera.robiscreen.modules.auth.viewmodel.AuthViewModel
import com.velmera.robiscreen.modules.auth.viewmodel.AuthViewModelFactory
import com.github.ybq.android.spinkit.style.Circle
import java.io.IOException
import java.util.Calendar
import retrofit2.HttpException

class LoginFragment : Fragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authViewModel: AuthViewModel
    private lateinit var binding: FragmentLoginBinding
    /**
     * Nullable but set in onViewCreated, and every later use dereferences it with !!, so login
     * must not run before the view exists.
     */
    private var sessionManager : SessionManager? = null

    /**
     * Prepended to the typed number in login, e.g. country "BD" with "1712345678" typed gives
     * "881712345678", and "MY" gives a "+60" prefix.
     */
    private var phoneCountryCode = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val application = requireActivity().application
        val authRepository = AuthRepository(application)
        // Scoped to this fragment, so the same AuthViewModel survives configuration changes and
        // the factory is only used when none exists yet.
        authViewModel = ViewModelProvider(this, AuthViewModelFactory(authRepository)).get(AuthViewModel::class.java)

        sessionManager = SessionManager(requireActivity())

        binding.spinKit.indeterminateDrawable = Circle()

        // equals on the nullable country code is null-tolerant, so a missing code falls through to
        // the else branch.
        when{
            sessionManager!!.countryCode.equals("BD")->{
                binding.textInputLayout.hint = "Robi/Airtel Number"
                phoneCountryCode = "88"
                // Puts the cursor after any text already in the field.
                binding.loginPhoneET.setSelection(binding.loginPhoneET.text!!.length)
            }
            sessionManager!!.countryCode.equals("MY")->{
                binding.textInputLayout.hint = "Celcom Number"
                phoneCountryCode = "+60"
                binding.loginPhoneET.setSelection(binding.loginPhoneET.text!!.length)
            }
            else->{
                binding.textInputLayout.hint = "Phone Number"
                phoneCountryCode = "88"
                binding.loginPhoneET.setSelection(binding.loginPhoneET.text!!.length)
            }
        }

        binding.loginBTN.setOnClickListener {
            // Login is only attempted with a connection; otherwise a toast asks the user to
            // connect.
            if (Common.isNetworkAvailable(requireActivity()))
                login()
            else showToast(requireActivity(),getString(R.string.connect_net))
        }

        val year = Calendar.getInstance().get(Calendar.YEAR)
        binding.copyrightTv.text = "EBS \u00a9 $year"

        binding.GoSingupTV.setOnClickListener {
            // Replaces this screen in the container and adds to the back stack, so Back returns to
            // login.
            requireFragmentManager().beginTransaction().replace(R.id.loginFragmentContainer,RegisterFragment(),"RegisterFragment")
                .addToBackStack(null).commit()
        }

        binding.forgotPassTv.setOnClickListener {
            val bundle = Bundle()
            // Tells ForgotPasswordFragment it was opened from the login screen.
            bundle.putString("clickType", "login")
            val fragment = ForgotPasswordFragment()
            fragment.arguments = bundle
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.loginFragmentContainer, fragment,"ForgotPasswordFragment")
                .addToBackStack(null).commit()
        }


        binding.titleTv.setOnClickListener {
            requireActivity().finish()
        }
        binding.ivToggle.setOnClickListener {
            // Reuses the title's listener, so both views finish the activity.
            binding.titleTv.performClick()
        }





    }

    private fun login() {

        val phoneString : String = phoneCountryCode + binding.loginPhoneET.text.toString().trim()
        val passwordString : String = binding.loginPassET.text.toString().trim()

        // Branches are tried in order and the first match shows its toast, so the request only
        // goes out when every earlier check passed.
        when{

            // For Empty Field
            TextUtils.isEmpty(phoneString)->showToast(requireActivity(),"Phone number is empty")
            // For Mobile Validation
            !Common.isValidPhoneNumber(phoneString,sessionManager!!.countryCode!!) -> showToast(requireActivity(), "Please enter valid mobile number")
            // For Empty Field
            TextUtils.isEmpty(passwordString)->showToast(requireActivity(),"Password is empty")
            // For short password
            passwordString.length < 6 -> showToast(requireActivity(),"Password should be 6 digits")
            // For Final Matching
            (Common.isValidPhoneNumber(phoneString,sessionManager!!.countryCode!!))&&(phoneString.isNotEmpty())->{


                // Removing observers first means that, if the view model hands back the same
                // LiveData, taps do not pile up observers on it; observation is tied to the view
                // lifecycle so it stops when the view is destroyed.
                authViewModel.login(phone = Common.phoneFormattingForLogin(phoneString), password = passwordString, hasPin = "no").apply { removeObservers(viewLifecycleOwner) }.observe(viewLifecycleOwner){

                    when(it)
                    {
                        is Resource.Loading -> {
                            showLogE("Loading")


                        }
                        is Resource.Success -> {
                            showLogE("Success")

                            if (it.data!=null){

                                // Only the first item is used; an empty list throws
                                // IndexOutOfBoundsException here.
                                val data : LoginResponse = it.data[0]

                                // These fields are saved before the result is checked, so a
                                // rejected login still overwrites them; any field read with !!
                                // throws if the server omits it.
                                sessionManager!!.resultStatus = data.result
                                sessionManager!!.packCode = data.packcode
                                sessionManager!!.packText = data.packtext
                                sessionManager!!.playStatus = data.play
                                sessionManager!!.loginToken = data.token
                                sessionManager!!.countryCode = data.cc!!
                                sessionManager!!.audioAd = data.audioad!!
                                sessionManager!!.concurrentValue = data.concurrent
                                // currentversion is parsed as a number, so a non-numeric value
                                // throws NumberFormatException.
                                sessionManager!!.currentVersion = data.currentversion!!.toLong()
                                sessionManager!!.consentValue = data.consent!!
                                sessionManager!!.consentUrl = data.consenturl!!


                                when
                                {

                                    // A substring match, so any result text containing "success"
                                    // counts as logged in.
                                    data.result!!.contains("success")->{    // for success

                                        sessionManager!!.setLoggedIn()
                                        sessionManager!!.phone = data.msisdn
                                        sessionManager!!.password = passwordString

                                        val intent = Intent(activity, MainActivity::class.java)
                                        // NEW_TASK with CLEAR_TASK drops the existing task, so
                                        // Back from MainActivity cannot return here.
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        requireActivity().startActivity(intent)
                                        requireActivity().finish()
                                    }

                                    else->{

                                        showToast(requireActivity(),"Phone number or Password incorrect. Try Again")
                                    }

                                }
                            }


                        }

                        is Resource.Error -> {
                            showLogE("Error")
                            // The error carries its throwable in data; when that is null nothing
                            // is shown.
                            it.data?.let { throwable -> showExceptionUI(throwable) }
                        }

                        else -> {

                            // this is the fragment here, since the observer lambda has no receiver
                            // of its own.
                            showLogE("Unknown Condition in <= ${this::class.java.simpleName}")
                            Toast.makeText(activity, "Something wrong! Try again.", Toast.LENGTH_SHORT).show()
                        }
                    }


                }

            }

        }
    }

    /**
     * Maps the failure's type to a log line and toast; anything not HTTP, I/O or
     * IllegalAccessException gets the generic message.
     */
    private fun showExceptionUI(data : Throwable){

        if (data is HttpException) {

            showLogE("Error= IllegalAccessException")
            Toast.makeText(activity, "HTTP issue found! please try again ", Toast.LENGTH_SHORT).show()

        } else if (data is IOException){

            showLogE("Error= IllegalAccessException")
            Toast.makeText(activity,"Something wrong! please try again ",Toast.LENGTH_SHORT).show()

        }else if (data is IllegalAccessException){

            showLogE("Error= IllegalAccessException")
            Toast.makeText(activity,"Illegal Exception! please try again ",Toast.LENGTH_SHORT).show()

        } else {

            showLogE("Error= ELSE")
            Toast.makeText(activity,"Something wrong! try again ",Toast.LENGTH_SHORT).show()
        }
    }
}
