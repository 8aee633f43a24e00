package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

/**
 * Static routines that build and store the button grid of the register pages. Each cell becomes a
 * row of the pagine table.
 */
public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String currentSubName = "";

    /** Builds the default button layout of a page and stores it in the pagine table. */
    public static String createPage(BA ba, int pageNumber) throws Exception {
        // Records the routine name before any work, so it is already set if an exception follows.
        currentSubName = "Sub CreaPagina(pagina As Int)";
        try {
            // Departments are read in codice order. That order is the order they fill free cells,
            // scanning row by row, left to right.
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new SQL.CursorWrapper(),
                    main.database.ExecQuery("SELECT codice,descrizione FROM reparti order by codice"));

            // recordIndex grows only for department cells. departmentCode grows for every cell, so
            // the two drift apart as soon as a fixed key appears.
            int recordIndex = 0;
            int departmentCode = 0;

            // Bounds are inclusive of totalRows-1 and totalColumns-1. If either count is zero,
            // nothing is inserted, but the cursor is still opened and closed.
            for (int row = 0; row <= main.totalRows - 1; row++) {
                for (int col = 0; col <= main.totalColumns - 1; col++) {
                    int buttonSize;
                    int buttonColor;
                    int buttonType;
                    int buttonAction;
                    String buttonLabel;

                    // Rows 0 to 4 hold the fixed keypad and function keys, and any cell they leave
                    // free falls through to a department or empty slot. Fixed keys are placed on
                    // every page, not only page 1.
                    switch (row) {
                        /* Row 0: numeric keypad + payment/department buttons */
                        case 0:
                            if (col == 0) {
                                buttonSize = 1;
                                buttonColor = main._c_rosso;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "C";
                            } else if (col == 1) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "0";
                            } else if (col == 2) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "00";
                            } else if (col == 3 && main.totalRows - main.columnOffset == 4) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_ricercaarticoli;
                                buttonLabel = "Ricerca Articoli";
                            } else if (col == main.totalColumns - 2) {
                                // Contanti spans two cells. On row 0 the cell to its right is kept
                                // empty so no department lands under it.
                                buttonSize = 2;
                                buttonColor = main._c_rosso;
                                buttonType = main._t_pagamento;
                                buttonAction = 0;
                                buttonLabel = "Contanti";
                            } else {
                                // Department slots exist only on page 1. A cell is excluded when
                                // it lies in the first maxPosition columns of the bottom
                                // columnOffset rows. Example: with totalRows 6 and columnOffset 2,
                                // rows 4 and 5 leave columns 0 to maxPosition-1 empty. Row 0 also
                                // excludes the last column, next to the size-2 Contanti button at
                                // totalColumns-2.
                                if (pageNumber == 1 && col < main.totalColumns - 2
                                        && Common.Not(col + 1 <= main.maxPosition
                                                && main.totalRows - row <= main.columnOffset)) {
                                    recordIndex++;
                                    // Department numbers wrap after 98, so the 99th department
                                    // slot gets value 1 again and repeats the first department's
                                    // label.
                                    if (recordIndex > 98) {
                                        recordIndex = 1;
                                    }
                                    buttonSize = 1;
                                    buttonColor = main._c_azzurro;
                                    buttonType = main._t_reparto;
                                    buttonAction = recordIndex;
                                    // The cursor row read for the label is recordIndex, the same
                                    // number stored as the button's value, so label and value come
                                    // from one position.
                                    cursor.setPosition(recordIndex);
                                    buttonLabel = cursor.GetString("descrizione");
                                } else {
                                    buttonSize = 1;
                                    buttonColor = main._c_nero;
                                    buttonType = main._t_nulla;
                                    buttonAction = 0;
                                    // Empty slots read nothing from the cursor. They only move it
                                    // back to the first row.
                                    cursor.setPosition(0);
                                    buttonLabel = "";
                                }
                            }
                            break;

                        /* Row 1: remaining keypad digits + extra actions */
                        case 1:
                            if (col == 0) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "1";
                            } else if (col == 1) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "2";
                            } else if (col == 2) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "3";
                            } else if (col == 3 && main.totalRows - main.columnOffset == 4) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_ricercacliente;
                                buttonLabel = "Cliente";
                            } else if (col == main.totalColumns - 2) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_annullapagamenti;
                                buttonLabel = "Annulla Pagamenti";
                            } else if (col == main.totalColumns - 1) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_apricassetto;
                                buttonLabel = "Apri Cassetto";
                            } else {
                                if (pageNumber == 1 && Common.Not(col + 1 <= main.maxPosition
                                        && main.totalRows - row <= main.columnOffset)) {
                                    recordIndex++;
                                    if (recordIndex > 98) {
                                        recordIndex = 1;
                                    }
                                    buttonSize = 1;
                                    buttonColor = main._c_azzurro;
                                    buttonType = main._t_reparto;
                                    buttonAction = recordIndex;
                                    cursor.setPosition(recordIndex);
                                    buttonLabel = cursor.GetString("descrizione");
                                } else {
                                    buttonSize = 1;
                                    buttonColor = main._c_nero;
                                    buttonType = main._t_nulla;
                                    buttonAction = 0;
                                    cursor.setPosition(0);
                                    buttonLabel = "";
                                }
                            }
                            break;

                        /* Row 2: digits 4-6 + cancel / discount buttons */
                        case 2:
                            if (col == 0) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "4";
                            } else if (col == 1) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "5";
                            } else if (col == 2) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "6";
                            } else if (col == 3 && main.totalRows - main.columnOffset == 4) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "X";
                            } else if (col == main.totalColumns - 2) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_cancellatutto;
                                buttonLabel = "Cancella Tutto";
                            } else if (col == main.totalColumns - 1) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_scontototale;
                                buttonLabel = "Sconto Totale";
                            } else {
                                if (pageNumber == 1 && Common.Not(col + 1 <= main.maxPosition
                                        && main.totalRows - row <= main.columnOffset)) {
                                    recordIndex++;
                                    if (recordIndex > 98) {
                                        recordIndex = 1;
                                    }
                                    buttonSize = 1;
                                    buttonColor = main._c_azzurro;
                                    buttonType = main._t_reparto;
                                    buttonAction = recordIndex;
                                    cursor.setPosition(recordIndex);
                                    buttonLabel = cursor.GetString("descrizione");
                                } else {
                                    buttonSize = 1;
                                    buttonColor = main._c_nero;
                                    buttonType = main._t_nulla;
                                    buttonAction = 0;
                                    cursor.setPosition(0);
                                    buttonLabel = "";
                                }
                            }
                            break;

                        /* Row 3: digits 7-9 + comma / search / parlante / stats */
                        case 3:
                            if (col == 0) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "7";
                            } else if (col == 1) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "8";
                            } else if (col == 2) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "9";
                            } else if (col == 3 && main.totalRows - main.columnOffset == 4) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = ",";
                            } else if (col == main.totalColumns - 2) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                // Ricerca Articoli takes this slot only when it was not already
                                // placed at row 0 column 3.
                                if (main.totalRows - main.columnOffset == 4) {
                                    buttonAction = main._f_scontrinoparlante;
                                    buttonLabel = "Scontrino Parlante";
                                } else {
                                    buttonAction = main._f_ricercaarticoli;
                                    buttonLabel = "Ricerca Articoli";
                                }
                            } else if (col == main.totalColumns - 1) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_stampaoggi;
                                buttonLabel = "Statistiche di Vendita";
                            } else {
                                if (pageNumber == 1 && Common.Not(col + 1 <= main.maxPosition
                                        && main.totalRows - row <= main.columnOffset)) {
                                    recordIndex++;
                                    if (recordIndex > 98) {
                                        recordIndex = 1;
                                    }
                                    buttonSize = 1;
                                    buttonColor = main._c_azzurro;
                                    buttonType = main._t_reparto;
                                    buttonAction = recordIndex;
                                    cursor.setPosition(recordIndex);
                                    buttonLabel = cursor.GetString("descrizione");
                                } else {
                                    buttonSize = 1;
                                    buttonColor = main._c_nero;
                                    buttonType = main._t_nulla;
                                    buttonAction = 0;
                                    cursor.setPosition(0);
                                    buttonLabel = "";
                                }
                            }
                            break;

                        /* Row 4: X / comma / customer keys + function buttons */
                        case 4:
                            // These three keys appear here only in the taller layout. In the
                            // four-row layout the same keys are placed in column 3 of rows 0 to 3.
                            if (col == 0 && main.totalRows - main.columnOffset > 4) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = "X";
                            } else if (col == 1 && main.totalRows - main.columnOffset > 4) {
                                buttonSize = 1;
                                buttonColor = main._c_grigio;
                                buttonType = main._t_tastierino;
                                buttonAction = 0;
                                buttonLabel = ",";
                            } else if (col == 2 && main.totalRows - main.columnOffset > 4) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_ricercacliente;
                                buttonLabel = "Cliente";
                            } else if (col == main.totalColumns - 2) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_recallmov;
                                buttonLabel = "Richiamo Movimento";
                            } else if (col == main.totalColumns - 1) {
                                buttonSize = 1;
                                buttonColor = main._c_blu;
                                buttonType = main._t_funzione;
                                buttonAction = main._f_fattura;
                                buttonLabel = "Fattura";
                            } else {
                                if (pageNumber == 1 && Common.Not(col + 1 <= main.maxPosition
                                        && main.totalRows - row <= main.columnOffset)) {
                                    recordIndex++;
                                    if (recordIndex > 98) {
                                        recordIndex = 1;
                                    }
                                    buttonSize = 1;
                                    buttonColor = main._c_azzurro;
                                    buttonType = main._t_reparto;
                                    buttonAction = recordIndex;
                                    cursor.setPosition(recordIndex);
                                    buttonLabel = cursor.GetString("descrizione");
                                } else {
                                    buttonSize = 1;
                                    buttonColor = main._c_nero;
                                    buttonType = main._t_nulla;
                                    buttonAction = 0;
                                    cursor.setPosition(0);
                                    buttonLabel = "";
                                }
                            }
                            break;

                        /* Other rows: department buttons or empty slots */
                        default:
                            if (pageNumber == 1 && Common.Not(col + 1 <= main.maxPosition
                                    && main.totalRows - row <= main.columnOffset)) {
                                recordIndex++;
                                if (recordIndex > 98) {
                                    recordIndex = 1;
                                }
                                buttonSize = 1;
                                buttonColor = main._c_azzurro;
                                buttonType = main._t_reparto;
                                buttonAction = recordIndex;
                                cursor.setPosition(recordIndex);
                                buttonLabel = cursor.GetString("descrizione");
                            } else {
                                buttonSize = 1;
                                buttonColor = main._c_nero;
                                buttonType = main._t_nulla;
                                buttonAction = 0;
                                cursor.setPosition(0);
                                buttonLabel = "";
                            }
                            break;
                    }

                    // Each call inserts one row per grid cell. Existing rows for this page are not
                    // removed here. icona is always 0.
                    main.database.ExecNonQuery(
                            "insert into pagine(riga,colonna,pagina ,tasto , dimensione ,colore ,testo ,tipo ,valore,icona) values("
                            + BA.NumberToString(row) + "," + BA.NumberToString(col) + ", "
                            + BA.NumberToString(pageNumber) + " , " + BA.NumberToString(departmentCode) + " , "
                            + BA.NumberToString(buttonSize) + " , " + BA.NumberToString(buttonColor) + " , '"
                            + String.valueOf(buttonLabel).replace("'", "''") + "' , " + BA.NumberToString(buttonType) + " , "
                            + BA.NumberToString(buttonAction) + ",0)");

                    // departmentCode counts every cell, not only department buttons, so tasto
                    // holds the running cell index row * totalColumns + col. Example: with 8
                    // columns, row 2 col 3 gets 19.
                    departmentCode++;
                }
            }
            cursor.Close();
        } catch (Exception ex) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        // Returns an empty string whether or not an exception occurred, so callers cannot tell
        // from the result that the page was only partly built.
        return "";
    }
}
