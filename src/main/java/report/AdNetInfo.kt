/*
 * A network's name and its reject list, which may be null.
 */
package report

interface AdNetInfo {
    val netName: String
    val rejectList: List<String>?
}
