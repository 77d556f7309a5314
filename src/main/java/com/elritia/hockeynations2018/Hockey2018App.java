/*
 * Application class for the game that adds nothing to what it inherits from PhoenixApplication.
 */
package com.elritia.hockeynations2018;

import com.elritia.phoenix.PhoenixApplication;

public class Hockey2018App extends PhoenixApplication
{
}
