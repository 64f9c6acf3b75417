/*
 * Holds one parsed report-list reply: a success flag, a message and a list of ReportBean samples.
 * Each sample describes one lab sample with its barcodes, patient details, test and report times,
 * requested items and result status. Field names match the JSON keys shown in the sample,
 * capitalisation included. String getters turn null into an empty string so display code needs no
 * null checks, while toString prints the raw fields.
 */
package com.valmelio.data;

import java.util.List;

public class ReportListRst {

    /**
     * Success : true
     * Message :
     * SampleInfoList : [{"SampleID":"17464627","BarCode":"801117313406","HosBarcode":"","PatientName":"","Sex":"男","IsReport":true,"IsPrint":true,"TestTime":"2016-10-19 10:54:16","ReportTime":"2016-10-19 11:10:00","ApplyItemNames":"心钠肽(NT-proBNP);血常规检查;肌钙蛋白I(cTnIX2)","ResultType":"0","ResultTypeName":"已报告","DepartmentName":"胸腔甲病皱","BedNo":"","Birthday":"","ClinicalDiagnosis":""}]
     */

    private boolean Success;
    /**
     * Null when the reply omits it; getMessage hides that by returning an empty string.
     */
    private String Message;
    /**
     * Unlike the strings, this list has no null guard. Its getter returns the stored reference, so
     * callers must check for null, and any change to the returned list alters this object.
     */
    private List<ReportBean> SampleInfoList;

    /**
     * A primitive boolean defaults to false, so a reply that never sets it reads as a failure.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message==null?"":Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ReportBean> getSampleInfoList() {
        return SampleInfoList;
    }

    public void setSampleInfoList(List<ReportBean> SampleInfoList) {
        this.SampleInfoList = SampleInfoList;
    }

    /**
     * Nested samples print through ReportBean.toString, and a null message shows as null here, not
     * as the empty string that getMessage returns.
     */
    @Override
    public String toString() {
        return "ReportListRst{" +
                "Success=" + Success +
                ", Message='" + Message + '\'' +
                ", SampleInfoList=" + SampleInfoList +
                '}';
    }

    /*报告LIST*/
    public static class ReportBean {
        /**
         * SampleID : 17464627
         * BarCode : 801117313406
         * HosBarcode :
         * PatientName :
         * Sex : 男
         * IsReport : true
         * IsPrint : true
         * TestTime : 2016-10-19 10:54:16
         * ReportTime : 2016-10-19 11:10:00
         * ApplyItemNames : 心钠肽(NT-proBNP);血常规检查;肌钙蛋白I(cTnIX2)
         * ResultType : 0
         * ResultTypeName : 已报告
         * DepartmentName : 胸腔甲病皱
         * BedNo :
         * Birthday :
         * ClinicalDiagnosis :
         */

        private String SampleID;
        /**
         * Kept separate from HosBarcode, which is empty in the sample while this field holds a
         * number.
         */
        private String BarCode;
        private String HosBarcode;
        private String PatientName;
        private String Sex;
        /**
         * The accessors for this field and IsPrint drop the Is prefix, as in isReport and
         * setReport, while the field itself keeps it.
         */
        private boolean IsReport;
        private boolean IsPrint;
        /**
         * Both times stay as text in the yyyy-MM-dd HH:mm:ss form seen in the sample; nothing here
         * parses or validates them.
         */
        private String TestTime;
        private String ReportTime;
        /**
         * One string for several requested items; in the sample they are separated by semicolons,
         * so splitting is left to callers.
         */
        private String ApplyItemNames;
        /**
         * A code held as text and paired with ResultTypeName for display; in the sample the code
         * is 0.
         */
        private String ResultType;
        private String ResultTypeName;
        private String DepartmentName;
        private String BedNo;
        private String Birthday;
        private String ClinicalDiagnosis;

        /**
         * Every String getter below follows the same pattern: a null field comes back as an empty
         * string, so a missing key and an empty value look alike.
         */
        public String getSampleID() {
            return SampleID==null?"":SampleID;
        }

        public void setSampleID(String SampleID) {
            this.SampleID = SampleID;
        }

        public String getBarCode() {
            return BarCode==null?"":BarCode;
        }

        public void setBarCode(String BarCode) {
            this.BarCode = BarCode;
        }

        public String getHosBarcode() {
            return HosBarcode==null?"":HosBarcode;
        }

        public void setHosBarcode(String HosBarcode) {
            this.HosBarcode = HosBarcode;
        }

        public String getPatientName() {
            return PatientName==null?"":PatientName;
        }

        public void setPatientName(String PatientName) {
            this.PatientName = PatientName;
        }

        public String getSex() {
            return Sex==null?"":Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public boolean isReport() {
            return IsReport;
        }

        public void setReport(boolean Report) {
            IsReport = Report;
        }

        public boolean isPrint() {
            return IsPrint;
        }

        public void setPrint(boolean Print) {
            IsPrint = Print;
        }

        public String getTestTime() {
            return TestTime==null?"":TestTime;
        }

        public void setTestTime(String TestTime) {
            this.TestTime = TestTime;
        }

        public String getReportTime() {
            return ReportTime==null?"":ReportTime;
        }

        public void setReportTime(String ReportTime) {
            this.ReportTime = ReportTime;
        }

        public String getApplyItemNames() {
            return ApplyItemNames==null?"":ApplyItemNames;
        }

        public void setApplyItemNames(String ApplyItemNames) {
            this.ApplyItemNames = ApplyItemNames;
        }

        public String getResultType() {
            return ResultType==null?"":ResultType;
        }

        public void setResultType(String ResultType) {
            this.ResultType = ResultType;
        }

        public String getResultTypeName() {
            return ResultTypeName==null?"":ResultTypeName;
        }

        public void setResultTypeName(String ResultTypeName) {
            this.ResultTypeName = ResultTypeName;
        }

        public String getDepartmentName() {
            return DepartmentName==null?"":DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public String getBedNo() {
            return BedNo==null?"":BedNo;
        }

        public void setBedNo(String BedNo) {
            this.BedNo = BedNo;
        }

        public String getBirthday() {
            return Birthday==null?"":Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getClinicalDiagnosis() {
            return ClinicalDiagnosis==null?"":ClinicalDiagnosis;
        }

        public void setClinicalDiagnosis(String ClinicalDiagnosis) {
            this.ClinicalDiagnosis = ClinicalDiagnosis;
        }

        @Override
        public String toString() {
            // The label printed is SampleInfoListBean, the name of the JSON list, so output shows
            // that name rather than ReportBean.
            return "SampleInfoListBean{" +
                    "SampleID='" + SampleID + '\'' +
                    ", BarCode='" + BarCode + '\'' +
                    ", HosBarcode='" + HosBarcode + '\'' +
                    ", PatientName='" + PatientName + '\'' +
                    ", Sex='" + Sex + '\'' +
                    ", IsReport=" + IsReport +
                    ", IsPrint=" + IsPrint +
                    ", TestTime='" + TestTime + '\'' +
                    ", ReportTime='" + ReportTime + '\'' +
                    ", ApplyItemNames='" + ApplyItemNames + '\'' +
                    ", ResultType='" + ResultType + '\'' +
                    ", ResultTypeName='" + ResultTypeName + '\'' +
                    ", DepartmentName='" + DepartmentName + '\'' +
                    ", BedNo='" + BedNo + '\'' +
                    ", Birthday='" + Birthday + '\'' +
                    ", ClinicalDiagnosis='" + ClinicalDiagnosis + '\'' +
                    '}';
        }
    }
}
