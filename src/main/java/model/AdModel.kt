package model

/**
 * One ad unit's answer as the loaders see it: its name and the config ids rejected so far.
 */
interface AdModel {
    fun getName(): String
    fun getRejectList(): MutableList<String>
}
