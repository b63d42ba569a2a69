package util

object AbstractDao {
  /**
    * Builds a select of every column of a table filtered on the given columns, each bound to the
    * Anorm named parameter of the same name: findBy("t", Seq("a", "b")) gives
    * "select * from t where a = {a} and b = {b}".
    */
  def findBy(table: String, columns: Seq[String]): String =
    s"select * from $table where " + columns.map(column => s"$column = {$column}").mkString(" and ")
}
