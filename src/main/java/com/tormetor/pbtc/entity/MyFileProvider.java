/*
 * Subclasses FileProvider without adding any behaviour, giving the app its own provider class.
 */
package com.tormetor.pbtc.entity;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
    public MyFileProvider() {
    }
}
