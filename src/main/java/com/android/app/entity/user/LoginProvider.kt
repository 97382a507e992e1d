/*
 * Lists the login providers; names stay lowercase, so name() yields them exactly as written.
 */
package com.android.app.entity.user

enum class LoginProvider {
    facebook, google, apple
}
