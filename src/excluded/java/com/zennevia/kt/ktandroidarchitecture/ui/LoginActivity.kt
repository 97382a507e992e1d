/*
 * Shows a login form whose button is enabled only while both username and password hold non-blank
 * text, and it checks this again after every edit. A click passes both field values to the view
 * model's login action. The outcome comes back through observers registered in onStart and appears
 * as a toast, either for the logged user or for the failure. The view model is fetched once per
 * activity instance. A click before onStart does nothing because the calls on the view model are
 * null-safe.
 */
package com.zennevia.kt.ktandroidarchitecture.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.zennevia.kt.ktandroidarchitecture.R
import com.zennevia.kt.ktandroidarchitecture.repository.model.UIUserLogged
import com.zennevia.kt.ktandroidarchitecture.usecase.LoginActionParams
import com.zennevia.kt.ktandroidarchitecture.viewmodel.LoginViewModel

import it.sysdata.ktandroidarchitecturecore.exception.Failure

class LoginActivity : FragmentActivity(), View.OnClickListener, TextWatcher {

    /**
     * This stays null until onStart first runs and stays set afterwards, so the observers are
     * registered only once.
     */
    private var viewModel : LoginViewModel? = null

    private fun onUserLoggged(userLogged: UIUserLogged?) {
        Toast.makeText(this, "user : ${userLogged?.email}", Toast.LENGTH_SHORT).show()
    }

    private fun onLoginFailed(failure: Failure?){
        Toast.makeText(this, "failure : ${failure}", Toast.LENGTH_SHORT).show()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        findViewById<Button>(R.id.loginBtn).isEnabled = validateForm()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            viewModel?.actionLogin?.execute(LoginActionParams(findViewById<EditText>(R.id.usernameValue).text.toString(), findViewById<EditText>(R.id.passwordValue).text.toString()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<Button>(R.id.loginBtn).setOnClickListener(this)
        // This sets the starting state before any edit. With both fields empty, the button starts
        // disabled.
        findViewById<Button>(R.id.loginBtn).isEnabled = validateForm()

        findViewById<EditText>(R.id.usernameValue).addTextChangedListener(this)
        findViewById<EditText>(R.id.passwordValue).addTextChangedListener(this)
    }

    override fun onStart() {
        super.onStart()
        // This keeps the observers from being registered again when a stopped activity starts once
        // more.
        if (this.viewModel != null) return
        this.viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        viewModel?.actionLogin?.observe(this, this::onUserLoggged)
        viewModel?.actionLogin?.observeFailure(this, this::onLoginFailed)
    }


    /**
     * Whitespace-only input fails: "  " has length 2 but is blank, so the button stays disabled.
     */
    fun validateForm() : Boolean{
        return findViewById<EditText>(R.id.usernameValue).text.length > 0 &&
                findViewById<EditText>(R.id.passwordValue).text.length > 0 &&
                !findViewById<EditText>(R.id.usernameValue).text.isBlank() &&
                !findViewById<EditText>(R.id.passwordValue).text.isBlank()
    }

}
