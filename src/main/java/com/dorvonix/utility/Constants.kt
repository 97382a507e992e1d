/*
 * Shared string constants: an intent key for logout, and web address templates, some of which
 * embed a language placeholder token.
 */
package com.dorvonix.utility

const val WEB_APP_URL = "https://cloud.vendor.example/#/signup"

const val LOGOUT_INTENT = "LOGOUT_INTENT"

/**
 * This token appears inside the tutorial and cybersecurity templates, so a string replace on it
 * fills in the language part of those addresses.
 */
const val DORVONIX_URL_LANG_BLOCK = "{lang-here}"

const val PRIVACY_POLICY_URL = "https://links.vendor.example/app-privacy"

const val TERMS_OF_SERVICE_URL = "https://links.vendor.example/app-tos"

const val TUTORIAL_INSTALLATIONS_URL = "https://vendor.example/{lang-here}/pages/installations-user-roles"

const val CYBERSECURITY_URL = "https://help.vendor.example/hc/{lang-here}/sections/18277743626525-Cybersecurity"
