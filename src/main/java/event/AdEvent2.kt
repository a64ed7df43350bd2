/*
 * Events a host sends: Pa_Requests when it starts a load, Click on each click.
 */
package event

enum class AdEvent2 {
    Pa_Requests,
    Click,
    Est_Earning
}
