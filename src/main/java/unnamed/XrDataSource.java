/*
 * BaseDataSource for DataRecord values with no members of its own.
 */
package unnamed;

public final class XrDataSource extends BaseDataSource<DataRecord> {
}
