package com.prilera.v3.ui.main.twilio

/**
 * Argument key; writer and reader of the fragment arguments must use this same string.
 */
private const val ARG_PARAM1 = "twilioSession"
