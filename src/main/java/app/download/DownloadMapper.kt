/*
 * Three extension functions write a fixed set of values into a passed-in fetch2.database.d_2
 * object, changing it in place and returning that same instance; each takes some values from its
 * receiver and sets the others to constants or defaults.
 */
package app.download

import com.tonyodev.fetch2.g_2
import com.tonyodev.fetch2.h_2
import com.tonyodev.fetch2.t_2
import com.tonyodev.fetch2.u_2
import com.tonyodev.fetch2.w_2
import com.tonyodev.fetch2.y_2
import com.tonyodev.fetch2core.i_2

fun com.tonyodev.fetch2.d_2.applyRequest(
    downloadInfo: com.tonyodev.fetch2.database.d_2
): com.tonyodev.fetch2.database.d_2 {
    // The other two mappers pass the receiver's id, but this one computes the value from url and
    // file together.
    downloadInfo.q(i_2.B(this.url, this.file))
    downloadInfo.y(this.url)
    downloadInfo.m(this.file)
    downloadInfo.o(this.x4())
    downloadInfo.u(u_2.NORMAL)
    downloadInfo.p(this.headers.toMutableMap())
    downloadInfo.g(this.a())
    downloadInfo.x(this.a())
    // Status, the t_2 value and error are constants here (COMPLETED, ALL, NONE), not read from the
    // receiver.
    downloadInfo.v(y_2.COMPLETED)
    downloadInfo.t(t_2.ALL)
    downloadInfo.j(h_2.NONE)
    downloadInfo.e(T5())
    downloadInfo.w(this.tag)
    downloadInfo.i(g_2.REPLACE_EXISTING)
    downloadInfo.r(this.identifier)
    downloadInfo.f(true)
    downloadInfo.l(this.extras)
    downloadInfo.d(0)
    downloadInfo.c(0)
    return downloadInfo
}

fun com.tonyodev.fetch2.e_2.applyDownload(
    downloadInfo: com.tonyodev.fetch2.database.d_2
): com.tonyodev.fetch2.database.d_2 {
    // Here id, status, error, priority and total all come from the receiver rather than from
    // constants.
    downloadInfo.q(this.id)
    downloadInfo.s(w1())
    downloadInfo.y(this.url)
    downloadInfo.m(this.file)
    downloadInfo.o(this.x4())
    downloadInfo.u(this.priority)
    downloadInfo.p(this.headers.toMutableMap())
    downloadInfo.g(n4())
    downloadInfo.x(this.total)
    downloadInfo.v(this.status)
    downloadInfo.t(Z2())
    downloadInfo.j(this.error)
    downloadInfo.e(T5())
    downloadInfo.w(this.tag)
    downloadInfo.i(N5())
    downloadInfo.r(this.identifier)
    downloadInfo.f(A1())
    downloadInfo.l(this.extras)
    downloadInfo.d(G5())
    downloadInfo.c(X2())
    return downloadInfo
}

fun w_2.applyDownloadBlock(
    downloadInfo: com.tonyodev.fetch2.database.d_2
): com.tonyodev.fetch2.database.d_2 {
    // This mapper never calls s, x or e, so those keep whatever the passed object already held;
    // status and error come from DownloadDefaults and g is zeroed.
    downloadInfo.q(this.id)
    downloadInfo.y(this.getUrl())
    downloadInfo.m(this.getFile())
    downloadInfo.u(this.getPriority())
    downloadInfo.p(this.getHeaders().toMutableMap())
    downloadInfo.o(d())
    downloadInfo.t(Z2())
    downloadInfo.v(DownloadDefaults.defaultStatus())
    downloadInfo.j(DownloadDefaults.defaultError())
    downloadInfo.g(0L)
    downloadInfo.w(this.tag)
    downloadInfo.i(N5())
    downloadInfo.r(this.identifier)
    downloadInfo.f(A1())
    downloadInfo.l(this.extras)
    downloadInfo.d(G5())
    downloadInfo.c(0)
    return downloadInfo
}
