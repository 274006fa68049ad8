/*
 * Keeps one process-wide Android Context in a lazily created singleton whose getInstance is
 * synchronized. The first non-null context given to setContext is kept, and later calls leave it
 * unchanged.
 */
package com.solmetro.gt.context;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
public class GTBaseContext {
    private static GTBaseContext _instance = null;
    private Context mApplicationContext = null;

    private GTBaseContext(){
    }

    public static synchronized GTBaseContext getInstance(){
        if( _instance == null ){
            _instance = new GTBaseContext();
        }

        return _instance;
    }

    public Context getApplicationContext(){
        return mApplicationContext;
    }

    public void setContext(Context context){
        if( mApplicationContext == null ){
            mApplicationContext = context;
        }
    }
}
