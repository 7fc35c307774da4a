// Stand-in for the carrier number-auth SDK's own privacy page activity (only its type is checked).
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class PrivacyDialogActivity extends Activity {
}
