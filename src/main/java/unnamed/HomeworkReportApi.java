/*
 * Requests the report for one group's homework and parses the JSON into the report class the
 * caller supplies.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.BaseHomeworkReport;
import com.google.gson.JsonObject;

public class HomeworkReportApi extends FormApi {
    public HomeworkReportApi(int reportType, int groupId, int hwId, Class<? extends BaseHomeworkReport> reportClass) {
        // reportType 1 selects the "pick" report and any other value selects "individual". For
        // example, (1, 5, 9) gives a URL ending /5/homeworks/9/report/pick.
        super(ApiConfig.getTeacherGroupsUrl() + "/" + groupId + "/homeworks/" + hwId + "/report/" + (reportType == 1 ? "pick" : "individual"), null);
        this.reportClass = reportClass;
    }

    @Override
    public final String getApiName() {
        return "GetHomeworkReportApi";
    }

    @Override
    public final Object parseResult(JsonObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, this.reportClass);
    }

    public Class<? extends BaseHomeworkReport> reportClass;
}
