package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/** Stand-in for the OpenInstall SDK's install listener: the install data, or an error. */
public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
