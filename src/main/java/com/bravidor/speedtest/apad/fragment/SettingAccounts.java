/*
 * Framework fragment with no members; it keeps the default null view.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Fragment;

public class SettingAccounts extends Fragment {

}
