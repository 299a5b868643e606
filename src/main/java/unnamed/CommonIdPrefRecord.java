package unnamed;

/**
 * Preference rows kept per common id, with the same (id, key, value) layout as PrefTable2.
 */
public final class CommonIdPrefRecord extends PrefTable2 {

    public CommonIdPrefRecord(Database database, int flags, String name, int version) {
        super(database, flags, name, version);
    }
}
