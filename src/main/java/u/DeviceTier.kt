package u

/**
 * How much video a device can take, from its cores and memory (see CustomParameterBuilder).
 */
enum class DeviceTier {
    LOW,
    MID,
    HIGH
}
