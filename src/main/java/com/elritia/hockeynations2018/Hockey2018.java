/*
 * Game activity that loads the native "hockey2018" library when the class is first initialized.
 */
package com.elritia.hockeynations2018;

import com.elritia.phoenix.PhoenixActivity;

public class Hockey2018 extends PhoenixActivity
{
    static
    {
        System.loadLibrary("hockey2018");
    }
}
