/*
 * A Future of any value; FutureUtils.immediate builds one that is already done.
 */
package listenable

import java.util.concurrent.Future

interface ListenableResult : Future<Any?>
