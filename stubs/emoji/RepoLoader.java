// Stand-in for emoji2's MetadataRepoLoader (library internal, invented name).
package emoji;

import helpers.ExecutorProvider;

public interface RepoLoader {
    void initialize(ExecutorProvider callback);
}
