package com.valmelio.tech;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valmelio.R;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.TXMActivity;
import com.valmelio.ui.activity.ZoomTXMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, job 7: the barcodes shown after an outpatient payment and for a paid order. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    @Test
    public void barcodeAfterAnOutpatientPayment() throws Exception {
        // MZJFActivity sends ghlsh for a 检验 order, yiZhuId otherwise
        TXMActivity lab = Robolectric.buildActivity(TXMActivity.class, new Intent().putExtra("ghlsh", "GH20251202017")).setup().get();
        assertEquals("GH20251202017", read(lab, R.id.iv_tiaoXingMa));
        assertEquals("GH20251202017", TechScreens.text(lab, R.id.tv_content));
        TXMActivity other = Robolectric.buildActivity(TXMActivity.class, new Intent().putExtra("yiZhuId", "8812")).setup().get();
        assertEquals("8812", read(other, R.id.iv_tiaoXingMa));
        other.findViewById(R.id.btn_confirm).performClick();
        assertTrue(other.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enlargedBarcodeOfAPaidOrder() throws Exception {
        ZoomTXMActivity zoom = Robolectric.buildActivity(ZoomTXMActivity.class, new Intent().putExtra("yz_id", "YZ300451")).setup().get();
        assertEquals("YZ300451", read(zoom, R.id.iv_TXM));
        assertEquals("YZ300451", TechScreens.text(zoom, R.id.tv_TXM));
    }

    /** the text zxing reads from the picture the image view shows */
    private static String read(Activity a, int id) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
