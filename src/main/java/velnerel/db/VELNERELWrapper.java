/*
 * Adds project and dataset reads and writes on top of the database VELNEREL sets up, each through
 * a prepared statement kept in a field. connect() must run first: it replaces the inherited
 * connection and prepares every statement on the new one, so until then the other methods hit null
 * fields and throw NullPointerException. Projects are looked up by title or ID, and datasets by
 * title, ID or owning project. Listings come back as NK title and ID pairs. disconnect() shuts the
 * embedded database down, after which connect() can open it again.
 */
package velnerel.db;

import core.sb.SB;
import core.sb.s.Seq;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class VELNERELWrapper extends VELNEREL {

    private PreparedStatement getProjs;
    private PreparedStatement addProj;
    private PreparedStatement getProj;
    private PreparedStatement rmProj;

    private PreparedStatement addData;
    private PreparedStatement getDataNo;
    private PreparedStatement getDataByPID;
    private PreparedStatement getDID;
    private PreparedStatement getDataPath;
    private PreparedStatement rmDataByDID;
    private PreparedStatement rmDataPID;
    private PreparedStatement getRef;

    public VELNERELWrapper(boolean newdb) {
        super(newdb);
    }

    /**
     * Preparing stops at the first failure, which is only printed, so the statement fields after
     * that point are not set from this connection.
     */
    private void prepareStatements(Connection con) {

        try {

            getProjs = con.prepareStatement("SELECT * FROM APP.PROJECT");

            rmProj = con.prepareStatement("DELETE FROM APP.PROJECT WHERE ID = ?");

            addProj
                    = con.prepareStatement("INSERT INTO APP.PROJECT (TITLE, WORD_SIZE, "
                            + "READ_KMER_QUALITY, WORD_SKIP, MATCH_SCORE, GAP_OPEN_SCORE, GAP_EXTENTION, TRANSVERSION_SCORE, TRANSITION_SCORE,"
                            + " MINIMUM_READ_LENGTH_TO_KEEP, MAXIMUM_READ_LENGTH_TO_KEEP,"
                            + " MAX_INDEL_SIZE_TO_COUNT, TEMPLATE_TITLE, TEMPLATE ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            getProj = con.prepareStatement("SELECT * FROM APP.PROJECT WHERE TITLE = ?");

            getRef = con.prepareStatement("SELECT TEMPLATE_TITLE, TEMPLATE FROM APP.PROJECT WHERE ID = ?");

            addData
                    = con.prepareStatement("INSERT INTO APP.DATASET (TITLE, TITLE_PATH, PROJECT_ID) VALUES (?,?,?)");

            rmDataByDID = con.prepareStatement("DELETE FROM APP.DATASET WHERE ID = ?");

            rmDataPID = con.prepareStatement("DELETE FROM APP.DATASET WHERE PROJECT_ID = ?");

            // COUNT(*) is aliased as counter so addData can read it by name.
            getDataNo = con.prepareStatement("SELECT COUNT(*) AS counter FROM APP.DATASET WHERE TITLE = ? "
                    + "AND PROJECT_ID = ?");

            getDID = con.prepareStatement("SELECT * FROM APP.DATASET WHERE TITLE = ? AND PROJECT_ID = ?");

            getDataPath = con.prepareStatement("SELECT TITLE_PATH FROM APP.DATASET WHERE ID = ?");

            getDataByPID = con.prepareStatement("SELECT * FROM APP.DATASET WHERE PROJECT_ID = ?");

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * True from a successful connect until the next disconnect; disconnect does nothing while it
     * is false.
     */
    private boolean connected = false;

    public boolean connect() {

        // attempt to connect to the database
        String dbUrl = getDatabaseUrl();

        try {
            // The connection the constructor opened is closed before it is replaced.
            if (con != null) {
                con.close();
            }
            // With no create flag in dbProps, this only opens an existing database.
            con = DriverManager.getConnection(dbUrl, dbProps);
            prepareStatements(con);
            connected = (con != null);
        } catch (SQLException ex) {
            connected = false;
            ex.printStackTrace();
        }

        return connected;
    }

    public void disconnect() {

        if (connected) {
            // shut down the database
            String dbUrl = getDatabaseUrl();
            // Derby signals a successful shutdown by throwing SQLException, so the exception below
            // is expected. The shutdown flag is then taken out, so a later connect opens again.
            dbProps.put("shutdown", "true");

            try {
                // The URL names this one database, so only it is shut down, not the whole Derby
                // system.
                DriverManager.getConnection(dbUrl, dbProps);
            } catch (SQLException ex) {
            }
            dbProps.remove("shutdown");

            connected = false;
        }
    }

    /**
     * The generated ID is read back by TITLE. TITLE has no unique constraint, so of several
     * matching rows the highest ID, the one the identity column gave last, is returned.
     */
    public int addProject(String title, int WORD_SIZE, int READ_KMER_QUALITY, int WORD_SKIP,
            double MATCH_SCORE, double GAP_OPEN_SCORE, double GAP_EXTENTION,
            double TRANSVERSION_SCORE, double TRANSITION_SCORE,
            int MINIMUM_READ_LENGTH_TO_KEEP, int MAXIMUM_READ_LENGTH_TO_KEEP,
            int MAX_INDEL_SIZE_TO_COUNT, String TEMPLATE_TITLE, String TEMPLATE) throws Exception {

        // Indices 1 to 14 follow the column order of the INSERT above.
        addProj.clearParameters();
        addProj.setString(1, title);
        addProj.setInt(2, WORD_SIZE);
        addProj.setInt(3, READ_KMER_QUALITY);
        addProj.setInt(4, WORD_SKIP);
        addProj.setDouble(5, MATCH_SCORE);
        addProj.setDouble(6, GAP_OPEN_SCORE);
        addProj.setDouble(7, GAP_EXTENTION);
        addProj.setDouble(8, TRANSVERSION_SCORE);
        addProj.setDouble(9, TRANSITION_SCORE);
        addProj.setInt(10, MINIMUM_READ_LENGTH_TO_KEEP);
        addProj.setInt(11, MAXIMUM_READ_LENGTH_TO_KEEP);
        addProj.setInt(12, MAX_INDEL_SIZE_TO_COUNT);
        addProj.setString(13, TEMPLATE_TITLE);
        addProj.setString(14, TEMPLATE);
        addProj.executeUpdate();

        int projectID = -1;

        getProj.clearParameters();
        getProj.setString(1, title);
        ResultSet result = getProj.executeQuery();
        // The row just inserted guarantees a match.
        while (result.next()) {
            // Example: rows titled "A" with IDs 3 and 7 give 7. The start value of -1 loses to any
            // real ID, since the identity column starts at 1.
            projectID = Math.max(projectID, result.getInt("ID"));
        }

        return projectID;

    }

    /**
     * Deletes only the PROJECT row; DATASET rows with this PROJECT_ID are left in place, and
     * rmDataByPID removes them.
     */
    public void rmProj(int pid) throws Exception {
        rmProj.clearParameters();
        rmProj.setInt(1, pid);
        rmProj.executeUpdate();
    }

    /**
     * ID is the primary key, so at most one row matches and one Seq is added per row. An unknown
     * pid adds none and returns the SB unchanged.
     */
    public SB getRef(int pid) throws Exception {

        SB ref = new SB();

        getRef.clearParameters();
        getRef.setInt(1, pid);
        ResultSet results = getRef.executeQuery();

        //while loop, add new seq for each
        while (results.next()) {
            String title = results.getString("TEMPLATE_TITLE");
            String sequence = results.getString("TEMPLATE");
            ref.add(new Seq(title, sequence));
        }

        return ref;
    }

    /**
     * Lists every project as a title and ID pair. On any exception the pairs read so far are
     * returned, possibly none.
     */
    public ArrayList<NK> getProjNK() {
        ArrayList<NK> namesAndKeys = new ArrayList<NK>();
        try {

            getProjs.clearParameters();
            ResultSet results = getProjs.executeQuery();

            //while loop, add a name and key for each project
            while (results.next()) {
                int id = results.getInt("ID");
                String title = results.getString("TITLE");

                namesAndKeys.add(new NK(title, id));
            }
        } catch (Exception e) {

        }

        return namesAndKeys;
    }

    /**
     * Inserts a dataset only when no row with the same title exists under pid, then returns the ID
     * of the matching row, new or old. Example: calling addData("r1", path, 2) twice gives the
     * same ID both times and keeps the first path.
     */
    public int addData(String title, String pathPlusTitle, int pid) throws Exception {
        boolean exists = false;
        getDataNo.clearParameters();
        getDataNo.setString(1, title);
        getDataNo.setInt(2, pid);

        ResultSet result = getDataNo.executeQuery();
        // COUNT(*) always yields exactly one row, so this next() lands on it.
        result.next();

        int count = result.getInt("counter");

        if (count == 0) {
            exists = false;

        } else {
            exists = true;
        }
        if (!exists) {

            addData.clearParameters();
            addData.setString(1, title);
            addData.setString(2, pathPlusTitle);
            addData.setInt(3, pid);

            addData.executeUpdate();

        }

        getDID.clearParameters();
        getDID.setString(1, title);
        getDID.setInt(2, pid);
        ResultSet result2 = getDID.executeQuery();
        // After the insert at least one row matches; if several do, the first one the query
        // returns is used.
        result2.next();

        return result2.getInt("ID");

    }

    /**
     * Removes one dataset by its own ID; no other row is touched.
     */
    public void rmDataByDID(int did) throws Exception {
        rmDataByDID.clearParameters();
        rmDataByDID.setInt(1, did);
        rmDataByDID.executeUpdate();
    }

    /**
     * Removes every dataset of the project; the PROJECT row itself stays until rmProj.
     */
    public void rmDataByPID(int pid) throws Exception {
        rmDataPID.clearParameters();
        rmDataPID.setInt(1, pid);
        rmDataPID.executeUpdate();
    }

    /**
     * did must name an existing row; otherwise next() returns false and reading TITLE_PATH throws
     * an SQLException.
     */
    public String getPath(int did) throws Exception {
        getDataPath.clearParameters();
        getDataPath.setInt(1, did);
        ResultSet result = getDataPath.executeQuery();
        result.next();

        return result.getString("TITLE_PATH");
    }

    /**
     * An unknown pid gives an empty list; on any exception the pairs read so far are returned.
     */
    public ArrayList<NK> getDataNK(int pid) {
        ArrayList<NK> nk = new ArrayList<NK>();
        try {

            getDataByPID.clearParameters();
            getDataByPID.setInt(1, pid);
            ResultSet results = getDataByPID.executeQuery();

            //while loop, add a name and key for each dataset
            while (results.next()) {
                int id = results.getInt("ID");
                String title = results.getString("TITLE");

                nk.add(new NK(title, id));
            }
        } catch (Exception e) {

        }

        return nk;
    }

}
