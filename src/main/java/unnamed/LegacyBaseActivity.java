/*
 * Deprecated subclass of BaseTipDialog that adds no members.
 */
package unnamed;

@Deprecated
public class LegacyBaseActivity extends BaseTipDialog {
}
