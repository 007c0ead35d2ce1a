/* Stand-in for the voice SDK's native library libvoiceRecog: empty, so that
 * System.loadLibrary("voiceRecog") in ConfWifiActivity succeeds off a phone. */
