package com.bravidor.speedtest.apad.fragment;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

import com.bravidor.speedtest.apad.net.TaskManager;

/**
 * Fragment that runs work on the shared pool and brings results back to the main thread.
 */
public class BaseAsyncFragment extends Fragment {

	protected TaskManager manager = TaskManager.getInstance();

	protected Handler mHandler = new Handler(Looper.getMainLooper());
}
