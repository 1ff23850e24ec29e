/*
 * Standalone helpers with no shared state: a DNS lookup that reports a broken resolver as an
 * unknown host, adding to a Koin definition set under an override rule, and reading the first
 * value of a Flow. The file-level suppression lets the code reach members the libraries keep
 * internal, such as AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

// Parts of AppUtils that copy library code: OkHttp's system Dns, Koin 2's definition set and
// kotlinx.coroutines' Flow.first. addDefinition needs Koin 2's BeanDefinition.options, which the
// app's Koin 3.1.2 lacks, so this file stays out of the build.

import app.common.Marker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import okhttp3.Dns
import org.koin.core.definition.BeanDefinition
import org.koin.core.error.DefinitionOverrideException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.HashSet
import java.util.NoSuchElementException

open class AppUtilsDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val addresses = InetAddress.getAllByName(hostname)
            return addresses.asList()
        } catch (e: NullPointerException) {
            // A NullPointerException from the system resolver surfaces as UnknownHostException
            // with the original as its cause, so callers see one failure type.
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}

object AppUtilsLibrary {
        fun HashSet<BeanDefinition<*>>.addDefinition(definition: BeanDefinition<*>) {
            val addedDefinition = add(definition)
            if (!addedDefinition && !definition.options.isOverride) {
                throw DefinitionOverrideException("Definition '$definition' try to override existing definition. Please use override option to fix it")
            } else if (!addedDefinition && definition.options.isOverride) {
                // HashSet.add leaves the equal element already stored in place, so it is removed
                // first and the new definition takes its slot.
                remove(definition)
                add(definition)
            }
        }

        val nullMarker = Marker("NULL", 8)

        // 定义收集函数
        suspend fun <T> Flow<T>.first(): T {
            // The marker, not null, means no value yet, so a flow whose first value is null still
            // returns null.
            var result: Any? = nullMarker
            val collector = object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    result = value
                    throw AbortFlowException(this)
                }
            }
            try {
                collect(collector)
            } catch (e: AbortFlowException) {
                // Only this collector's own abort means a value was taken; an abort from another
                // collector, such as a nested first, is passed on.
                if (e.owner !== collector) throw e
            }
            return if (result === nullMarker) throw NoSuchElementException("Expected at least one element") else result as T
        }
}
