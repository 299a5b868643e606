package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 导出PDF: where to send the homework's PDF (QQ, WeChat, e-mail, My Computer); the title names the
 * homework ("name") and its question count ("questionCount") from the arguments.
 */
public class SharePdfDialog extends ShareDialogFragment {

    @Override
    public Set<Integer> getShareModes() {
        // Ids of ShareTargets: 1 QQ, 3 WeChat, 6 e-mail, 0 My Computer.
        return new LinkedHashSet<Integer>(Arrays.asList(1, 3, 6, 0));
    }

    @Override
    public String getShareTitle() {
        String name = getArguments() != null ? getArguments().getString("name") : null;
        int count = getArguments() != null ? getArguments().getInt("questionCount") : 0;
        return "导出PDF：" + (name != null ? name : "") + "（共" + count + "题）";
    }
}
