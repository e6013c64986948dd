/*
 * Runs SQL queries against the database named in Config and returns the rows as plain lists.
 * getInstance lazily builds one shared DB, whose constructor reads the driver class and connection
 * URL once. Each executeQuery call then loads the driver, opens its own connection with empty
 * credentials and closes it at the end.
 */
package es.prireren.smile.tehanu.preprocess.dictionary.db;

import es.prireren.smile.tehanu.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DB {

	static DB instance = null;
	private String driver = null;
	private String database = null;
	
	public static DB getInstance() {
		if (instance == null)
			instance = new DB();
		return instance;
	}

	private DB() {
		driver = Config.getProperty("db.driver");
		database = Config.getProperty("db.database");
	}

	/**
	 * With more than one column, each row becomes a List in column order; otherwise it becomes the
	 * bare value. Two rows of "SELECT a, b" give [[a1, b1], [a2, b2]], and two rows of "SELECT a"
	 * give [a1, a2]. Any exception is printed, and the rows read so far are returned.
	 */
	public List executeQuery(String query) {
		ArrayList result = new ArrayList();

		Connection c = null;
		Statement stmnt = null;

		try {
			Class.forName(driver);
			c = DriverManager.getConnection(database, "", "");
			stmnt = c.createStatement();
			//llamada al metodo executeQuery para obtener el resultSet
			ResultSet rs = stmnt.executeQuery(query);
			ResultSetMetaData rsMD = rs.getMetaData();
			int ncols = rsMD.getColumnCount();
			while (rs.next()) {
				ArrayList row = new ArrayList();
				if (ncols > 1) {
					for (int i = 0; i < ncols; i++)
						row.add(rs.getObject(i + 1));
					result.add(row);
				}
				else {
					result.add(rs.getObject(1));
				}
			}
			rs.close();
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
		} finally {
			try {
				stmnt.close();
				c.close();
			} catch (Exception e) {
				System.err.println(e);
			}
		}
		return result;
	}

}
