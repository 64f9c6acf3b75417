/*
 * Shows a lab report PDF. onCreate posts the hospital id and the SampleID extra through
 * RequestUtils.getReportPdf, whose RequestInterf callbacks show a progress dialog, report a
 * failure, or handle the answer. On success the base64 PDF is written to a cache file and rendered
 * page by page with PdfRenderer into screen-wide bitmaps, each appended as an ImageView to the
 * ll_pages container. Every failure, network or parsing, ends in the same toast.
 */
package com.valmelio.webFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * @description: 报告单显示，newGetLabPDF.do 答 {"Success":true,"Message":"","PdfData":"PDF 的 base64"}，
 * 用 PdfRenderer 逐页显示
 */
public class FileDisplayActivity extends Activity implements RequestInterf, View.OnClickListener {

    private final String TAG = FileDisplayActivity.class.getSimpleName();
    private LinearLayout mPages;

    /**
     * Entry point for callers: the report's SampleID travels as an extra that onCreate reads back
     * when building the request.
     */
    public static void show(Context context, String sampleID) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("SampleID", sampleID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        noTitleBar.initSystemBar(this);
        ((TextView) findViewById(R.id.title_text)).setText("报告单");
        findViewById(R.id.top_right_img).setVisibility(View.GONE);
        findViewById(R.id.top_left_img).setOnClickListener(this);
        mPages = (LinearLayout) findViewById(R.id.ll_pages);

        RequestParams re = new RequestParams();
        // The hospital id is whatever HealthFragment.getHosID returns when this screen opens.
        re.addBodyParameter("HOS_ID", HealthFragment.getHosID());
        re.addBodyParameter("SampleID", getIntent().getStringExtra("SampleID"));
        new RequestUtils(this).getReportPdf(re);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onStart(Integer code) {
        App.startProgressDialog("加载中...", this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
        Toast.makeText(this, "报告单加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
        try {
            JSONObject js = new JSONObject(result);
            // A false or missing Success flag shows the server's Message and renders nothing.
            if (!js.optBoolean("Success")) {
                Toast.makeText(this, js.optString("Message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // PdfRenderer 需要可定位的文件，先写入缓存目录
            File file = new File(getCacheDir(), "report.pdf");
            FileOutputStream out = new FileOutputStream(file);
            // A missing PdfData key throws from getString and lands in the catch below; the fixed
            // file name means each report overwrites the previous one.
            out.write(Base64.decode(js.getString("PdfData"), Base64.DEFAULT));
            out.close();
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            int width = getResources().getDisplayMetrics().widthPixels;
            // PdfRenderer allows one open page at a time, so each page is closed before the next
            // openPage.
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Height keeps the page's aspect ratio at full screen width, with integer
                // division: width 1080 and a 595×842 page give 1080*842/595 = 1528 px.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // New bitmaps start transparent; filling white first gives pages without a painted
                // background a paper colour.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView iv = new ImageView(this);
                iv.setAdjustViewBounds(true);
                iv.setImageBitmap(bitmap);
                mPages.addView(iv);
            }
            // The renderer is closed before the descriptor it reads from.
            renderer.close();
            fd.close();
        } catch (Exception e) {
            // Pages added before a failure stay on screen.
            L.e(TAG, "报告单显示失败:" + e);
            Toast.makeText(this, "报告单加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
