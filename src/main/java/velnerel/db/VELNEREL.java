/*
 * Sets up an embedded Derby database under ./db and keeps its open JDBC connection in a field that
 * subclasses share. The constructor points derby.system.home at ./db, fills dbProps with
 * connection settings and loads the driver class. It then either opens the existing database or
 * builds it with both tables. Opening and creating both pass create=true, so Derby makes a missing
 * database on first connect; loadDatabase and create take the flag out again afterwards. DATASET
 * rows name their project through PROJECT_ID, which has no foreign-key constraint.
 */
package velnerel.db;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Creates the first DB.
 *
 */
public class VELNEREL {

    /**
     * Current connection; loadDatabase, create and clearTables each replace it, and the subclass's
     * connect replaces it too.
     */
    protected Connection con;
    /**
     * Passed to every DriverManager call; the create and shutdown flags are put into and taken out
     * of this one shared object, so a flag left in place affects later connections.
     */
    protected Properties dbProps;
    /**
     * Used both as the directory name under derby.system.home and as the end of the JDBC URL.
     */
    private String dbName;

    /**
     * PROJECT_ID ties each dataset to a PROJECT row's ID; TITLE_PATH is filled from addData's
     * path-plus-title argument.
     */
    private static final String createDataset = "create table APP.DATASET (" + 
            "ID INTEGER NOT NULL PRIMARY KEY GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
            + "TITLE VARCHAR(100) NOT NULL, " + "TITLE_PATH VARCHAR(400) NOT NULL, " + "PROJECT_ID INT NOT NULL )";
    /**
     * One row per project holds its alignment and filtering parameters plus the reference
     * template, stored inline as text of up to 20000 characters; the column order matches the
     * INSERT in the wrapper's addProject.
     */
    private static final String createProject = "create table APP.PROJECT (" 
            + "ID INTEGER NOT NULL PRIMARY KEY GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
            + "TITLE VARCHAR(100) NOT NULL, " + "WORD_SIZE INT NOT NULL, " + "READ_KMER_QUALITY INT NOT NULL, "
            + "WORD_SKIP INT NOT NULL, " + "MATCH_SCORE DOUBLE NOT NULL, " + "GAP_OPEN_SCORE DOUBLE NOT NULL, "
            + "GAP_EXTENTION DOUBLE NOT NULL, " + "TRANSVERSION_SCORE DOUBLE NOT NULL, "
            + "TRANSITION_SCORE DOUBLE NOT NULL, " + "MINIMUM_READ_LENGTH_TO_KEEP INT NOT NULL, "
            + "MAXIMUM_READ_LENGTH_TO_KEEP INT NOT NULL, " + "MAX_INDEL_SIZE_TO_COUNT INT NOT NULL, "
            + "TEMPLATE_TITLE VARCHAR(200) NOT NULL, " + "TEMPLATE VARCHAR(20000) NOT NULL )";

    /**
     * Opens the default database named "db".
     *
     * @param newdb true to recreate the tables, false to open an existing database
     */
    public VELNEREL(boolean newdb) {
        this("db", newdb);
    }

    /**
     * Order matters: derby.system.home must be set before the driver loads, because the embedded
     * driver reads it when Derby boots. If newdb is true or the directory ./db/<dbName> is absent,
     * the constructor goes to createNew, which drops and recreates both tables and so erases
     * stored rows.
     */
    public VELNEREL(String dbName, boolean newdb) {
        this.dbName = dbName;

        // set system property for derby home
        setDBSystemDir();

        // load the driver
        dbProps = loadDBProperties();
        String driverName = dbProps.getProperty("derby.driver");
        loadDatabaseDriver(driverName);
        if (dbExists() && !newdb) {
            try {
                // open the existing database; fails if another instance holds it
                loadDatabase();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "The program is already running!", "alert", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        } else {
            // create if not exist
            createNew();
        }
    }

    /**
     * Acts only when the database directory exists. It connects with create=true, drops both
     * tables and recreates them empty. Exceptions during creation are caught and not reported, and
     * the create flag stays in dbProps.
     */
    public void clearTables() {
        String dbLocation = getDatabaseLocation();
        File dbFileDir = new File(dbLocation);
        if (dbFileDir.exists()) {
            String dbUrl = getDatabaseUrl();
            dbProps.put("create", "true");
            try {
                con = DriverManager.getConnection(dbUrl, dbProps);
                Statement s = con.createStatement();

                try {
                    // Each DROP has its own catch, so a missing DATASET table does not stop
                    // PROJECT from being dropped; on a fresh database both drops fail this way.
                    s.execute("DROP TABLE APP.DATASET");
                } catch (Exception e) {}

                try {
                    s.execute("DROP TABLE APP.PROJECT");
                } catch (Exception e) {}

                s.execute(createDataset);

                s.execute(createProject);

            } catch (Exception e) {
            }
        }
    }

    // create the database and (re)create its tables
    public void createNew() {

        if (!dbExists()) {
            String dbLocation = getDatabaseLocation();
            File dbFileDir = new File(dbLocation);
            if (dbFileDir.exists()) {
                dbFileDir.delete();
            }
        }

        // create() drops and recreates both tables whether or not the database existed before, so
        // any stored projects and datasets are lost.
        create();

    }

    /**
     * Checks only for the directory, e.g. ./db/db for the default name; it does not check that the
     * directory holds a valid Derby database.
     */
    private boolean dbExists() {

        boolean bExists = false;

        // attempt to access the database directory
        String dbLocation = getDatabaseLocation();
        File dbFileDir = new File(dbLocation);
        if (dbFileDir.exists()) {
            bExists = true;
        }

        return bExists;
    }

    private void setDBSystemDir() {
        // the db system directory: ./db
        String systemDir = System.getProperty(".", ".") + "/db";
        // System.getProperty(".", ".") looks up a property named ".", which Java does not define,
        // so the default "." is used and the home becomes ./db relative to the working directory.
        System.setProperty("derby.system.home", System.getProperty(".", ".") + "/db");

        // create the db system directory
        new File(systemDir).mkdir();
    }

    /**
     * A missing driver class is only printed; the later getConnection then fails because no
     * registered driver accepts the jdbc:derby: URL.
     */
    private void loadDatabaseDriver(String driverName) {

        try {
            // load the database driver
            Class.forName(driverName);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh Properties and also assigns it to the field. The URL prefix plus dbName gives
     * jdbc:derby:db for the default name, which Derby resolves under derby.system.home.
     */
    private Properties loadDBProperties() {

        dbProps = new Properties();

        dbProps.setProperty("user", "addressuser");
        dbProps.setProperty("password", "addressuser");
        dbProps.setProperty("derby.driver", "org.apache.derby.jdbc.EmbeddedDriver");
        dbProps.setProperty("derby.url", "jdbc:derby:");
        dbProps.setProperty("db.schema", "APP");

        return dbProps;
    }

    /**
     * Any connection failure propagates, so the constructor can show its dialog and exit; the
     * returned flag is false in every case.
     */
    private boolean loadDatabase() throws Exception {

        boolean bCreated = false;
        con = null;

        // attempt to connect to the database
        String dbUrl = getDatabaseUrl();

        // try to connect to the database
        dbProps.put("create", "true");
        // With create=true, Derby opens the database if it exists and creates it otherwise.
        con = DriverManager.getConnection(dbUrl, dbProps);

        // remove create
        dbProps.remove("create");

        return bCreated;
    }

    // create a new database and its tables
    private boolean create() {

        // Returns true only when the connection and both CREATE TABLE statements succeed; a
        // SQLException leaves it false, and con may stay null.
        boolean create = false;

        con = null;

        // attempt to connect to the database
        String dbUrl = getDatabaseUrl();
        dbProps.put("create", "true");

        try {
            con = DriverManager.getConnection(dbUrl, dbProps);
            Statement s = con.createStatement();

            // create the tables
            try {
                s.execute("DROP TABLE APP.DATASET");
            } catch (Exception e) {}

            try {
                s.execute("DROP TABLE APP.PROJECT");
            } catch (Exception e) {}

            s.execute(createDataset);

            s.execute(createProject);

            create = true;

        } catch (SQLException ex) {
        }

        // Runs after a failure too, so connections built later from dbProps do not carry the
        // create flag.
        dbProps.remove("create");

        return create;
    }

    public String getDatabaseLocation() {
        // For example ./db/db with the default name.
        return System.getProperty("derby.system.home") + "/" + dbName;
    }

    public String getDatabaseUrl() {
        // For example jdbc:derby:db with the default name.
        return dbProps.getProperty("derby.url") + dbName;
    }
}
