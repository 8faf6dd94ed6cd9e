// Stand-in for the 37 game SDK's app config; the plug-in only declares a field of it.
package com.sqwan.msdk.api;

public class SQAppConfig {
}
