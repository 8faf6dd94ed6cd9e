// Stand-in for the 37 game SDK's result listener.
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
