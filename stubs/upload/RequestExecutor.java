// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package upload;

/** One HTTP exchange of an RPC call. */
public interface RequestExecutor {
    Object execute();
}
