/*
 * Stand-in for the app's server (which can't be had): the share area. The share info that
 * ShareInfoApi asks for (a student's capacity report, a question of the bank), built from what the
 * groups, reports and homework areas hold, and the pictures named by the share info of a group
 * invitation (GroupEndpoints') and of a draft (HomeworkEndpoints').
 * Share info is what the app's converters read: title, description, text, jumpUrl (the page the
 * chat message opens), thumbUrl, imageUrl (only where the share is a picture) and sharedId.
 * Addresses are absolute https links on the app's test host, as a real server's share info.
 */
package stubserver;

import java.util.Map;

import stubserver.GroupEndpoints.Group;
import stubserver.HomeworkEndpoints.BankQuestion;
import stubserver.StubServer.HttpError;

final class ShareEndpoints {

    private static final String PAGE_HOST = "https://api-test.host.example";

    private ShareEndpoints() {
    }

    static void register(StubServer s) {
        s.route("GET", "/ape-group-user-report/android/groups/{groupId}/students/{studentId}/reports/share", c -> {
            Group group = GroupEndpoints.own(c, c.id(0));
            int studentId = c.id(1);
            Map<Integer, String> members = ReportEndpoints.of(c.state).students.get(group.id);
            if (members == null || !members.containsKey(studentId)) {
                throw new HttpError(404, "student " + studentId + " is not in group " + group.id);
            }
            String remark = GroupEndpoints.of(c.state).remark(group.ownerId, studentId);
            String name = remark != null ? remark : members.get(studentId);
            String page = PAGE_HOST + "/m/groups/" + group.id + "/students/" + studentId + "/report";
            return StubServer.obj("title", name + "的学情报告",
                    "description", group.name + " · " + members.size() + "名同学",
                    "text", name + "的学情报告（" + group.name + "） " + page,
                    "jumpUrl", page, "shareUrl", page,
                    "thumbUrl", PAGE_HOST + "/m/share/report-thumb.png",
                    "sharedId", "report-" + group.id + "-" + studentId);
        });
        s.route("GET", "/tarzan/android/questions/{questionId}/share", c -> {
            int questionId = c.id(0);
            BankQuestion question = HomeworkEndpoints.of(c.state).questions.get(questionId);
            if (question == null) {
                throw new HttpError(404, "no question " + questionId);
            }
            String topic = question.keypoint != null ? question.keypoint.name : "数学";
            String materialId = c.param("materialId");
            String page = PAGE_HOST + "/m/questions/" + questionId
                    + (materialId != null ? "?materialId=" + materialId : "");
            return StubServer.obj("title", "一道" + topic + "的好题",
                    "description", "难度 " + question.difficulty,
                    "text", "分享一道" + topic + "的题目 " + page,
                    "jumpUrl", page, "shareUrl", page,
                    "sharedId", "question-" + questionId);
        });
        // the pictures that the group invitation and the draft share info name
        s.route("GET", "/m/groups/join.png", c -> new StubServer.Text("image/bmp", sharePicture()));
        s.route("GET", "/m/drafts/share.png", c -> new StubServer.Text("image/bmp", sharePicture()));
    }

    /**
     * A share picture: a small 24-bit BMP. Every byte of it stays below 0x80, so it travels
     * unchanged through the server's text answers.
     */
    static String sharePicture() {
        int width = 4;
        int height = 4;
        int rowSize = width * 3;
        int size = 54 + rowSize * height;
        StringBuilder bmp = new StringBuilder();
        bmp.append("BM");
        le(bmp, size, 4);
        le(bmp, 0, 4);
        le(bmp, 54, 4);
        le(bmp, 40, 4);
        le(bmp, width, 4);
        le(bmp, height, 4);
        le(bmp, 1, 2);
        le(bmp, 24, 2);
        le(bmp, 0, 4);
        le(bmp, rowSize * height, 4);
        le(bmp, 0, 16);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // blue, green, red: a green picture with a lighter middle
                boolean middle = x > 0 && x < 3 && y > 0 && y < 3;
                bmp.append((char) (middle ? 0x60 : 0x30)).append((char) 0x70).append((char) (middle ? 0x60 : 0x20));
            }
        }
        return bmp.toString();
    }

    private static void le(StringBuilder out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.append((char) (i < 4 ? (value >> (8 * i)) & 0xff : 0));
        }
    }
}
