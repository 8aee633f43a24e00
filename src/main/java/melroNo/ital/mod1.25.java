package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod1 {
    /**
     * This is the single shared instance, and every code constant is read through its mainObj.
     */
    private static mod1 mostCurrent = new mod1();

    public static String currentSubName = "";

    /**
     * Returns the Italian display label for a code. tipo 1 labels the key type, 2 the key size, 3
     * the colour, and a tipo equal to _t_funzione labels a function. Unknown codes and any
     * exception inside the try give a fallback label or an empty string rather than an error.
     */
    public static String getLabel(BA ba, int tipo, int codice) throws Exception {
        // This is set on every call, so the field holds the text of the most recently entered
        // routine.
        currentSubName = "Private Sub GetFunzioneString(tipo As Int,codice As Int) As String";
        try {
            if (tipo == 1) {
                String string ;
                // BA.switchObjectToInt returns the 0-based position of codice among the listed
                // values, or -1 when none matches. The case numbers therefore follow the order of
                // the arguments, not the values of the constants, and reordering the list remaps
                // every label. A result of -1 lands on the default.
                switch (BA.switchObjectToInt(codice, mostCurrent.mainObj._t_funzione, mostCurrent.mainObj._t_nulla, mostCurrent.mainObj._t_pagina, mostCurrent.mainObj._t_plu, mostCurrent.mainObj._t_reparto, mostCurrent.mainObj._t_tastierino, mostCurrent.mainObj._t_pagamento, mostCurrent.mainObj._t_tavolo)) {
                    case 0:
                        string = "Funzione";
                        break;
                    case 1:
                        string = "Vuoto";
                        break;
                    case 2:
                        // The page type is labelled by the current page id. Ids of 10 and above
                        // count as rooms except 100, so 12 gives "Sala", while 100 and 5 give
                        // "Pagina".
                        string = BA.ObjectToString((mostCurrent.mainObj.currentPageId >= 10 && mostCurrent.mainObj.currentPageId != 100 ? "Sala" : "Pagina"));
                        break;
                    case 3:
                        string = "Plu";
                        break;
                    case 4:
                        string = "Reparto";
                        break;
                    case 5:
                        string = "Pad Numerico";
                        break;
                    case 6:
                        string = "Pagamento";
                        break;
                    case 7:
                        string = "Tavolo";
                        break;
                    // An unmatched key type gets the same label as the empty key.
                    default:
                        string = "Vuoto";
                        break;
                }
                return string;
            } else if (tipo == 2) {
                // Size codes are the literal values 0 to 4, not named constants. Any value outside
                // that range reads as "Nascosto", the same as 0.
                switch (codice) {
                    case 0:
                        return "Nascosto";
                    case 1:
                        return "1x1";
                    case 2:
                        return "2x1(orizzontale)";
                    case 3:
                        return "1x2(verticale)";
                    case 4:
                        return "2x2";
                    default:
                        return "Nascosto";
                }
            } else if (tipo == 3) {
                // Colour codes are matched by position against the 14 named colour constants.
                switch (BA.switchObjectToInt(codice, mostCurrent.mainObj._c_rosso, mostCurrent.mainObj._c_blu, mostCurrent.mainObj._c_verde, mostCurrent.mainObj._c_giallo, mostCurrent.mainObj._c_arancione, mostCurrent.mainObj._c_bianco, mostCurrent.mainObj._c_grigio, mostCurrent.mainObj._c_marrone, mostCurrent.mainObj._c_azzurro, mostCurrent.mainObj._c_verdechiaro, mostCurrent.mainObj._c_verdesmeraldo, mostCurrent.mainObj._c_viola, mostCurrent.mainObj._c_rosa, mostCurrent.mainObj._c_nero)) {
                    case 0:
                        return "Rosso";
                    case 1:
                        return "Blu";
                    case 2:
                        return "Verde";
                    case 3:
                        return "Giallo";
                    case 4:
                        return "Arancione";
                    case 5:
                        return "Bianco";
                    case 6:
                        return "Grigio";
                    case 7:
                        return "Marrone";
                    case 8:
                        return "Azzurro";
                    case 9:
                        return "Verde Chiaro";
                    case 10:
                        return "Verde Smeraldo";
                    case 11:
                        return "Viola";
                    case 12:
                        return "Rosa";
                    case 13:
                        return "Nero";
                    // Any code that is not one of the named colours is reported as a custom
                    // colour, not as an error.
                    default:
                        return "Personalizzato";
                }
            } else if (tipo != mostCurrent.mainObj._t_funzione) {
                return "";
            } else {
                String string2 ;
                // This uses the same positional mapping: 72 values map to cases 0 to 71. A new
                // function needs its constant and its case added at the same position. A value
                // matches at the first position where it appears in the list.
                switch (BA.switchObjectToInt(codice, mostCurrent.mainObj._f_apricassetto, mostCurrent.mainObj._f_cancellatutto, mostCurrent.mainObj._f_listino, mostCurrent.mainObj._f_stampaoggi, mostCurrent.mainObj._f_scontototale, mostCurrent.mainObj._f_maggiorazione, mostCurrent.mainObj._f_modificatore, mostCurrent.mainObj._f_ristampacomanda, mostCurrent.mainObj._f_scontrinoparlante, mostCurrent.mainObj._f_ricercaarticoli, mostCurrent.mainObj._f_ricercabarcode, mostCurrent.mainObj._f_premio, mostCurrent.mainObj._f_ricarica, mostCurrent.mainObj._f_recallmov, mostCurrent.mainObj._f_operatore, mostCurrent.mainObj._f_sospendi, mostCurrent.mainObj._f_recallsospendi, mostCurrent.mainObj._f_sospendiprenota, mostCurrent.mainObj._f_recallsospendiprenota, mostCurrent.mainObj._f_visualizzapwdweb, mostCurrent.mainObj._f_terminalino, mostCurrent.mainObj._f_menucashology, mostCurrent.mainObj._f_sottoconto, mostCurrent.mainObj._f_ricercatabacchi, mostCurrent.mainObj._f_chiusuraparziale, mostCurrent.mainObj._f_macro, mostCurrent.mainObj._f_annullart, mostCurrent.mainObj._f_menuesercentert, mostCurrent.mainObj._f_avanzamentocarta, mostCurrent.mainObj._f_plannerspiaggia, mostCurrent.mainObj._f_inventarioglory, mostCurrent.mainObj._f_scontrinolotteria, mostCurrent.mainObj._f_serviziomanuale, mostCurrent.mainObj._f_verificainviofe, mostCurrent.mainObj._f_esportacausali, mostCurrent.mainObj._f_ricercatavoli, mostCurrent.mainObj._f_vedisottoconti, mostCurrent.mainObj._f_risorsebalneari, mostCurrent.mainObj._f_allergeni, mostCurrent.mainObj._f_conto, mostCurrent.mainObj._f_stampaparziale, mostCurrent.mainObj._f_variaprezzo, mostCurrent.mainObj._f_abbuono, mostCurrent.mainObj._f_annullapagamenti, mostCurrent.mainObj._f_ricercacliente, mostCurrent.mainObj._f_reso, mostCurrent.mainObj._f_fattura, mostCurrent.mainObj._f_letturadgfe, mostCurrent.mainObj._f_esportacausali, mostCurrent.mainObj._f_shell, mostCurrent.mainObj._f_contoromana, mostCurrent.mainObj._f_dividiconto, mostCurrent.mainObj._f_ritirovincita, mostCurrent.mainObj._f_ricevuta, mostCurrent.mainObj._f_elencotelefonate, mostCurrent.mainObj._f_messaggio, mostCurrent.mainObj._f_gruppo, mostCurrent.mainObj._f_menu, mostCurrent.mainObj._f_tallon, mostCurrent.mainObj._f_nocomande, mostCurrent.mainObj._f_noservizio, mostCurrent.mainObj._f_infomovimento, mostCurrent.mainObj._f_modoperatore, mostCurrent.mainObj._f_noarticoliazero, mostCurrent.mainObj._f_bloccaarticolo, mostCurrent.mainObj._f_spostasutavolo, mostCurrent.mainObj._f_showsospesiasporto, mostCurrent.mainObj._f_ristampaveloce, mostCurrent.mainObj._f_segue, mostCurrent.mainObj._f_avantiturno, mostCurrent.mainObj._f_infotavolo, mostCurrent.mainObj._f_stampatutto)) {
                    case 0:
                        string2 = "Apri Cassetto";
                        break;
                    case 1:
                        string2 = "Cancella Tutto";
                        break;
                    case 2:
                        string2 = "Listino";
                        break;
                    case 3:
                        string2 = "Statistiche di Vendita";
                        break;
                    case 4:
                        string2 = "Sconto Totale";
                        break;
                    case 5:
                        string2 = "Maggiorazione Totale";
                        break;
                    case 6:
                        string2 = "Modificatore";
                        break;
                    case 7:
                        string2 = "Ristampa Comanda";
                        break;
                    case 8:
                        string2 = "Scontrino Parlante";
                        break;
                    case 9:
                        string2 = "Ricerca Articoli";
                        break;
                    case 10:
                        string2 = "Ricerca Codice a Barre";
                        break;
                    case 11:
                        string2 = "Ritiro premio";
                        break;
                    case 12:
                        string2 = "Ricarica";
                        break;
                    case 13:
                        string2 = "Richiama Movimento";
                        break;
                    case 14:
                        string2 = "Operatore";
                        break;
                    case 15:
                        string2 = "Sospendi Scontrino";
                        break;
                    case 16:
                        string2 = "Richiama Scontrino";
                        break;
                    case 17:
                        string2 = "Sospendi Prenotazione";
                        break;
                    case 18:
                        string2 = "Richiama Prenotazione";
                        break;
                    case 19:
                        string2 = "Password Web di oggi";
                        break;
                    case 20:
                        string2 = "Importa Rilevazioni";
                        break;
                    case 21:
                        string2 = "Backoffice Cashmanagement";
                        break;
                    case 22:
                        string2 = "Sottoconto N.";
                        break;
                    case 23:
                        string2 = "Ricerca Tabacchi";
                        break;
                    case 24:
                        string2 = "Chiusura Parziale";
                        break;
                    case 25:
                        string2 = "Esegui una macro";
                        break;
                    case 26:
                        string2 = "Annulla Documento RT";
                        break;
                    case 27:
                        string2 = "Funzioni RT";
                        break;
                    case 28:
                        string2 = "Avanzamento Carta";
                        break;
                    case 29:
                        string2 = "Planner Spiaggia";
                        break;
                    case 30:
                        string2 = "Inventario CashManagement";
                        break;
                    case 31:
                        string2 = "Codice Lotteria";
                        break;
                    case 32:
                        string2 = "Servizio Manuale";
                        break;
                    case 33:
                        string2 = "Esito invio Fatture Elettroniche";
                        break;
                    case 34:
                        string2 = "Esporta Movimenti";
                        break;
                    case 35:
                        string2 = "Ricerca Tavoli";
                        break;
                    case 36:
                        string2 = "Dettaglio Sottoconti";
                        break;
                    case 37:
                        string2 = "Risorse balneari";
                        break;
                    case 38:
                        string2 = "Allergeni e Tag";
                        break;
                    case 39:
                        string2 = "Conto";
                        break;
                    case 40:
                        string2 = "Stampa Parziale";
                        break;
                    case 41:
                        string2 = "Varia Prezzo PLU";
                        break;
                    case 42:
                        string2 = "Abbuono";
                        break;
                    case 43:
                        string2 = "Annulla Pagamenti";
                        break;
                    case 44:
                        string2 = "Cliente";
                        break;
                    case 45:
                        string2 = "Reso";
                        break;
                    case 46:
                        string2 = "Fattura";
                        break;
                    case 47:
                        string2 = "Ristampa";
                        break;
                    case 48:
                        string2 = "Esporta Movimenti";
                        break;
                    case 49:
                        string2 = "Procedura Esterna";
                        break;
                    case 50:
                        string2 = "Conto alla Romana";
                        break;
                    case 51:
                        string2 = "Dividi Conto";
                        break;
                    case 52:
                        string2 = "Ritiro Vincita";
                        break;
                    case 53:
                        string2 = "Ricevuta";
                        break;
                    case 54:
                        string2 = "Telefonate Ricevute";
                        break;
                    case 55:
                        string2 = "Messaggi";
                        break;
                    case 56:
                        string2 = "Gruppo";
                        break;
                    case 57:
                        string2 = "Menù";
                        break;
                    case 58:
                        string2 = "Gestione Tallon";
                        break;
                    case 59:
                        string2 = "Non stampare comande";
                        break;
                    case 60:
                        string2 = "Attiva-Disattiva Servizio";
                        break;
                    case 61:
                        string2 = "Info Movimento";
                        break;
                    case 62:
                        string2 = "Associa Operatore";
                        break;
                    case 63:
                        string2 = "Elimina Articoli a Zero €";
                        break;
                    case 64:
                        string2 = "Articolo Esaurito";
                        break;
                    case 65:
                        string2 = "Sposta su Tavolo";
                        break;
                    case 66:
                        string2 = "Visualizza Sospesi Asporto";
                        break;
                    case 67:
                        string2 = "Riprendi Conto";
                        break;
                    case 68:
                        string2 = "Segue Turno";
                        break;
                    case 69:
                        string2 = "Avanti Turno";
                        break;
                    case 70:
                        string2 = "Info Tavoli";
                        break;
                    case 71:
                        string2 = "Stampa tutti i Documenti";
                        break;
                    // An unmatched function code gives an empty string, unlike the named fallbacks
                    // for key type, size and colour.
                    default:
                        string2 = "";
                        break;
                }
                return string2;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
            // The caller gets an empty string instead of the exception, the same result as an
            // unknown function code.
            return "";
        }
    }
}
