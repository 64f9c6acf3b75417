/*
 * Shows the fee records of one hospital stay in a zoomable table. onCreate binds the views, builds
 * the eight column definitions and the progress dialog, then picks one of two requests from the
 * "MFGT" extra: the full fee list, or a list bounded by start and end dates. The activity passes
 * itself to RequestUtils as the RequestInterf. onStart shows the dialog, onFailure hides it, and
 * onSuccess parses the reply into FooterBean rows and hands them to the table. The columns and
 * dialog must exist before a reply comes back, so both are created before either request is sent.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.MultiLineDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.data.FooterBean;
import com.valmelio.data.HosFeeBean;
import com.valmelio.data.RecordBean;
import com.valmelio.ui.adapter.RecordRVAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomProgressDialog;
import com.valmelio.ui.view.commonpulltorefresh.utils.PtrLocalDisplay;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc:查询住院缴费记录
 */

public class PaymentRecordActivity extends Activity implements RequestInterf{

    @Bind(R.id.top_right_img)
    ImageView rightIV;
    @Bind(R.id.title_text)
    TextView titleTV;
    @Bind(R.id.smartTable)
    SmartTable mSmartTable;

    private CustomProgressDialog progressDialog;//正在加载动画
    private RecordRVAdapter recordRVAdapter;
    private List<RecordBean> recordBeanList;
    private List<FooterBean> footerList;

    /**
     * These are created once in initSmartTable and reused each time setSmartTable builds new table
     * data. The second constructor argument names the FooterBean field that the column reads.
     */
    private Column<String> numberColumn;
    private Column<String> nameColumn;
    private Column<String> unitColumn;
    private Column<String> priceColumn;
    private Column<String> countColumn;
    private Column<String> moneyColumn;
    private Column<String> timeColumn;
    private Column<String> operatorColumn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_payment);
        ButterKnife.bind(this);
        noTitleBar.initSystemBar(this);

        // This runs before initSmartTable and any reply, so PtrLocalDisplay is initialised before
        // setSmartTable calls dp2px for its paddings.
        PtrLocalDisplay.init(this);

        initTitle();
        initRecyclerView();

        // onStart and onSuccess use progressDialog and the column fields, so both are created
        // before the request goes out.
        initSmartTable();
        initProgressDialog();

        String MFGT = getIntent().getStringExtra("MFGT");
        // Only the exact value "InputHosNumberActivity" selects the full-stay request. Any other
        // value, or a missing extra, falls back to the date-bounded request.
        if (MFGT != null && MFGT.length() > 0 && MFGT.equals("InputHosNumberActivity")){
            requestAllHosFeeData();
        }else {
            requestNetForData();
        }
    }

    private void initTitle() {
        titleTV.setText("住院费用查询");
        rightIV.setVisibility(View.GONE);
    }

    @OnClick(R.id.top_left_img)
    public void back(View view) {

        finish();
    }

    /**
     * 初始化记录列表
     */
    private void initRecyclerView() {

        recordBeanList = new ArrayList<>();

        footerList = new ArrayList<>();
    }

    private void initSmartTable() {

        numberColumn = new Column<>("编号","number");
        nameColumn = new Column<>("项目/规范","name");
        // The name column draws its text across several lines at the given width rather than on
        // one line.
        nameColumn.setDrawFormat(new MultiLineDrawFormat<String>(this,100));
        unitColumn = new Column<>("单位","unit");
        priceColumn = new Column<>("单价","price");
        countColumn = new Column<>("数量","count");
        moneyColumn = new Column<>("金额","money");
        timeColumn = new Column<>("记账时间","time");
        operatorColumn = new Column<>("记账员","operator");
    }


    /**
     * Each call builds new TableData from the list and replaces what the table showed. The config
     * turns off the row and column sequence headers and the table title, makes the column headers
     * grey, and converts the paddings from dp to pixels.
     */
    private void setSmartTable(List<FooterBean> list){

        TableData<FooterBean> tableDate = new TableData<>("住院费用",list,numberColumn,nameColumn,unitColumn,
                priceColumn,countColumn,moneyColumn,timeColumn,operatorColumn);
        mSmartTable.setTableData(tableDate);

        mSmartTable.getConfig().setShowXSequence(false);
        mSmartTable.getConfig().setShowYSequence(false);
        mSmartTable.getConfig().setShowTableTitle(false);
        mSmartTable.getConfig().setColumnTitleBackgroundColor(ContextCompat.getColor(this,R.color.gray));
        mSmartTable.getConfig().setColumnTitleVerticalPadding(PtrLocalDisplay.dp2px(5));
        mSmartTable.getConfig().setVerticalPadding(PtrLocalDisplay.dp2px(8));

        // Pinch zoom is enabled, with a maximum scale of 2 and a minimum of 0.4.
        mSmartTable.setZoom(true,2f,0.4f);

    }

    /**
     * Returns eight label/amount pairs built from fixed strings.
     */
    private List<RecordBean> getData() {

        List<RecordBean> MOCK_DATA = new ArrayList<>();
        RecordBean recordBean = new RecordBean("今日费用","274.97");
        MOCK_DATA.add(recordBean);
        RecordBean recordBean1 = new RecordBean("费用总额","12640.09");
        MOCK_DATA.add(recordBean1);
        RecordBean recordBean2 = new RecordBean("医保总额","0");
        MOCK_DATA.add(recordBean2);
        RecordBean recordBean3 = new RecordBean("统筹支付","0");
        MOCK_DATA.add(recordBean3);
        RecordBean recordBean4 = new RecordBean("个人支付","0");
        MOCK_DATA.add(recordBean4);
        RecordBean recordBean5 = new RecordBean("自费与未传","12640.09");
        MOCK_DATA.add(recordBean5);
        RecordBean recordBean6 = new RecordBean("预缴总额","12640.09");
        MOCK_DATA.add(recordBean6);
        RecordBean recordBean7 = new RecordBean("余额","-12640.09");
        MOCK_DATA.add(recordBean7);

        return MOCK_DATA;
    }

    /**
     * Returns 30 identical rows built from fixed strings.
     */
    private List<FooterBean> getFooterBean(){

        List<FooterBean> MOCK_DATA = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            FooterBean bean = new FooterBean("11903","脂溶性维生素","瓶","23.750","1.00","23.75","03:32:31","0201");
            MOCK_DATA.add(bean);
        }
        return MOCK_DATA;
    }

    private void initProgressDialog() {
        // The null check means repeated calls keep and reuse the same dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载中.....");
        }
    }

    private void requestNetForData(){

        String ZYH = getIntent().getStringExtra("ZYH");
        // A fixed time of day is appended to each date, so the range runs from 01:00:00 on the
        // start date to 20:00:00 on the end date.
        String startTime = getIntent().getStringExtra("startTime") + " 01:00:00";
        String endTime = getIntent().getStringExtra("endTime") + " 20:00:00";
        RequestParams params = new RequestParams();
        // The hospital id comes from HealthFragment's static getter rather than from the intent.
        // Only the stay number ZYH is read from the extras.
        params.addBodyParameter("HOS_ID", HealthFragment.getHosID());
        params.addBodyParameter("ZYH", ZYH);
        params.addBodyParameter("startDate", startTime);
        params.addBodyParameter("endDate", endTime);
        RequestUtils requestUtils = new RequestUtils(this);
        requestUtils.getADayFee(params);
    }

    private void requestAllHosFeeData(){
        String ZYH = getIntent().getStringExtra("ZYH");

        RequestParams params = new RequestParams();
        // The full-stay request sends only the hospital id and stay number, without a date range.
        params.addBodyParameter("HOS_ID", HealthFragment.getHosID());
        params.addBodyParameter("ZYH", ZYH);
        RequestUtils requestUtils = new RequestUtils(this);
        requestUtils.getAllFee(params);
    }

    @Override
    public void onStart(Integer code) {
        // The request code is ignored. The dialog shown is the one created in initProgressDialog.
        progressDialog.show();
    }

    @Override
    public void onFailure(Integer code) {

        // Only the dialog is hidden. The table keeps any rows it was already showing.
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {

        progressDialog.dismiss();
        Gson gson = new Gson();
        HosFeeBean hosFeeBean = gson.fromJson(result,HosFeeBean.class);

        // A status of 0 means success. Any other status leaves footerList and the table as they
        // were.
        if (hosFeeBean.getStatus() == 0){

            //得到住院缴费记录
            List<HosFeeBean.ZyjflistBean> zyjflist = hosFeeBean.getZyjflist();

            // footerList is cleared only when at least one record arrived. A missing or empty list
            // therefore leaves the previous rows on screen.
            if (zyjflist != null && zyjflist.size() > 0){

                footerList.clear();
                for (int i = 0; i < zyjflist.size(); i++) {
                    // Maps each record to one row. The numeric price, count and amount become text
                    // through "" + concatenation. The time comes from JZRQ's hours, minutes and
                    // seconds without zero padding, so 3, 32 and 31 give "3:32:31", not
                    // "03:32:31".
                    FooterBean bean = new FooterBean(zyjflist.get(i).getYZDM(),zyjflist.get(i).getYZNR(),
                            zyjflist.get(i).getDW(),""+zyjflist.get(i).getDJ(),""+zyjflist.get(i).getSL(),
                            ""+zyjflist.get(i).getJE(),
                            zyjflist.get(i).getJZRQ().getHours()+":"+zyjflist.get(i).getJZRQ().getMinutes()+":"+zyjflist.get(i).getJZRQ().getSeconds(),
                            zyjflist.get(i).getJZRDM());
                    footerList.add(bean);
                }
                // New TableData is built from footerList on every successful reply, so a later
                // reply replaces the earlier rows.
                setSmartTable(footerList);
            }
        }
    }
}
