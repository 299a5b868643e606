/*
 * Interface extending CoroutineJob that adds no members of its own.
 */
package unnamed;

public interface PublishListener extends CoroutineJob {

}
