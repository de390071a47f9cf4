/*
 * Defines the business lines, each with a process name suffix, and maps an ordinal back to a
 * constant name.
 */
package us.zoom.component.blbase.blcore

/**
 * 这里配置不同的业务线id
 *
 */
enum class IZmBusinessLine(val processExtName: String) {

  Meeting("conf"), //会议业务线
  Chat("chat"), //即时通讯业务线
  Phone("phone"),//phone业务线
  Clips("zclips"),//Clips业务线
  ;


  companion object {
    /**
     * For example, 2 gives "Phone", while -1 or 4 gives the error text.
     */
    fun nameForOrdinal(ordinal: Int): String {
      val allBLs = IZmBusinessLine.values()
      return if (ordinal < 0 || ordinal >= allBLs.size) {
        //ordinal 超出范围
        "Error! Invalid Ordinal"
      } else {
        allBLs[ordinal].name
      }
    }
  }
}
