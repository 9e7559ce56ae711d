// Stand-in for emoji2's MetadataRepoLoaderCallback (library internal, invented name): plainest compiling form.
package helpers;

public class ExecutorProvider {
}
