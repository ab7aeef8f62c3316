/*
 * Shares app files by content URI; all behaviour comes from FileProvider.
 */
package com.zalreto.tandou.app.application;

import android.support.v4.content.FileProvider;

public class MyProvider
        extends FileProvider
{

}
