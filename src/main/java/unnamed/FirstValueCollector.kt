package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Represents a scoped flow collector that returns the first value from the flow.
 **/
private class FirstValueCollector(
    @JvmField val result: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    /**
     * The value is stored before the abort. The exception carries this collector as owner so the
     * abort can be matched to it. If nothing is emitted, result keeps its initial value.
     */
    override suspend fun emit(value: Any?) {
        result.element = value
        // Throw an exception to break out of the flow
        throw AbortFlowException(this)
    }
}
