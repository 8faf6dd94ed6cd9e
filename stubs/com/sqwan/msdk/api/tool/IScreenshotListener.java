// Stand-in for the 37 game SDK's screenshot listener.
package com.sqwan.msdk.api.tool;

import android.graphics.Bitmap;

public interface IScreenshotListener {

    Bitmap createScreenshot();
}
