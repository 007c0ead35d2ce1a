// The host's Bitmap: Robolectric's legacy one, which also takes the 2-byte RGB_565 frames that a camera player copies in.
package host;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

@Implements(Bitmap.class)
public class ShadowFrameBitmap extends ShadowLegacyBitmap {

    @Implementation
    @Override
    protected void copyPixelsFromBuffer(Buffer src) {
        if (getConfig() != Bitmap.Config.RGB_565) {
            super.copyPixelsFromBuffer(src);
            return;
        }
        // Unlike Android, only a ByteBuffer is taken and its position is not advanced.
        ShortBuffer in = ((ByteBuffer) src).asShortBuffer();
        int[] colors = new int[getWidth() * getHeight()];
        for (int i = 0; i < colors.length; i++) {
            int p = in.get(i);
            colors[i] = 0xff000000 | (p & 0xf800) << 8 | (p & 0x07e0) << 5 | (p & 0x001f) << 3;
        }
        setPixels(colors, 0, getWidth(), 0, 0, getWidth(), getHeight());
    }
}
