/*
 * Caches questions with their solutions as JSON text keyed by question id in table_solution, at
 * schema version 4. saveSolutions writes a batch inside one transaction. getSolutionsByIds reads
 * the json column for a list of ids and returns the objects in the order of that list, with
 * QuestionCursorParser turning each row back into a QuestionWithSolution.
 */
package unnamed;

import android.util.SparseArray;

import com.vallenix.android.t.data.preview.QuestionWithSolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SolutionTable extends BaseTable {
    public static final String[][] COLUMN_DEFINITIONS = {new String[]{"id", "INTEGER", "NOT NULL"}, new String[]{"json", "TEXT", "NOT NULL"}};
    public static final String[] COLUMN_NAMES;
    public static final String[] PRIMARY_KEYS = {"id"};
    public QuestionCursorParser cursorParser = new QuestionCursorParser();
    public SolutionEncoder solutionEncoder = new SolutionEncoder();

    static {
        String[] names = new String[COLUMN_DEFINITIONS.length];
        COLUMN_NAMES = names;
        int i = 0;
        while (true) {
            String[][] definitions = COLUMN_DEFINITIONS;
            if (i >= definitions.length) {
                break;
            }
            COLUMN_NAMES[i] = definitions[i][0];
            i++;
        }
    }

    @Override
    public final int getVersion() {
        return 4;
    }

    public SolutionTable(SqlDatabase sqlDatabase) {
        super(sqlDatabase);
    }

    @Override
    public final String getTableName() {
        return "table_solution";
    }

    @Override
    public final String[][] getColumnDefinitions() {
        return COLUMN_DEFINITIONS;
    }

    @Override
    public final String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public final String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }

    public final void saveSolutions(QuestionWithSolution[] solutions) {
        // A null or empty array writes nothing and opens no transaction.
        if (CommonUtils5.isEmptyArray(solutions)) {
            return;
        }
        beginTransaction();
        // Null entries are skipped; when ids repeat, insertOrReplace keeps the last one written.
        for (QuestionWithSolution questionWithSolution : solutions) {
            if (questionWithSolution != null) {
                insertOrReplace(questionWithSolution.getId(), questionWithSolution.writeJson());
            }
        }
        endTransaction();
    }

    public final QuestionWithSolution[] getSolutionsByIds(List<Integer> list) {
        // An empty list returns an empty array without querying.
        if (CommonUtils3.isCollectionEmpty(list)) {
            return new QuestionWithSolution[0];
        }
        List rows = queryList(selectColumn("json", StringUtils.newBuilder("id IN ").append(CommonUtils3.isCollectionEmpty(list) ? "()" : CommonUtils4.join(list, "(", ")")).toString()), this.cursorParser);
        int size = list.size();
        QuestionWithSolution[] solutions = new QuestionWithSolution[size];
        SolutionEncoder solutionEncoder = this.solutionEncoder;
        if (!CommonUtils3.isCollectionEmpty(list) && !CommonUtils5.isEmptyArray(solutions) && list.size() == size) {
            // Rows arrive in database order, so they are indexed by id and then read out in the
            // requested order: asking for [7, 3, 9] when only 3 and 7 are stored gives [q7, q3,
            // null].
            SparseArray sparseArray = new SparseArray();
            Iterator it = ((ArrayList) rows).iterator();
            while (it.hasNext()) {
                QuestionWithSolution questionWithSolution = (QuestionWithSolution) it.next();
                Objects.requireNonNull(solutionEncoder);
                sparseArray.put(questionWithSolution.getId(), questionWithSolution);
            }
            int i = 0;
            Iterator<Integer> ids = list.iterator();
            while (ids.hasNext()) {
                // A missing id leaves null at its position, and a repeated id fills each of its
                // positions with the same object.
                solutions[i] = (QuestionWithSolution) sparseArray.get(ids.next().intValue());
                i++;
            }
            return solutions;
        }
        throw new IllegalArgumentException("id array and object array must have the same size");
    }
}
