package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod1 {
private static mod1 mostCurrent = new mod1();
public static String  currentSubName="";
// Maps a function button label to its numeric function code, as a string
public static String _getfunzionestring(BA ba,int _tipo,String _codice) throws Exception{
// Set before the try, so the name is already recorded if the body throws.
currentSubName="Private Sub GetFunzioneString(tipo As Int,codice As Int) As String";
try {
// Labels are looked up only for the function type. Any other tipo skips the switch and returns ""
// below, not "0".
if (_tipo==mostCurrent.mainInstance._t_funzione) { 
// The case number is the position of the label in this list, counted from 0. Inserting or removing
// a label shifts every later case onto the wrong code, so the list and the cases must change
// together. Labels compare by exact text, including the accented characters.
switch (BA.switchObjectToInt(_codice,"Apri Cassetto","Cancella Tutto","Listino","Statistiche di Vendita","Sconto Totale","Maggiorazione Totale","Modificatore","Ristampa Comanda","Scontrino Parlante","Ricerca Articoli","Ricerca Codice a Barre","Ritiro premio","Ricarica","Richiama Movimento","Operatore","Sospendi Scontrino","Sospendi Prenotazione","Richiama Scontrino","Richiama Prenotazione","Password Web di oggi","Importa Rilevazioni","Backoffice Cashmanagement","Risorse balneari","Dettaglio Sottoconti","Ricerca Tabacchi","Chiusura Parziale","Esito invio Fatture Elettroniche","Annulla Documento RT","Funzioni RT","Servizio Manuale","Avanzamento Carta","Planner Spiaggia","Inventario CashManagement","Codice Lotteria","Esegui una macro","Esporta Movimenti","Ricerca Tavoli","Sottoconto N.","Allergeni e Tag","Conto","Stampa Parziale","Varia Prezzo PLU","Abbuono","Annulla Pagamenti","Cliente","Reso","Fattura","Men\u00f9","Ristampa","Esporta Movimenti","Procedura Esterna","Conto alla Romana","Dividi Conto","Ritiro Vincita","Ricevuta","Telefonate Ricevute","Messaggi","Gruppo","Gestione Tallon","Non stampare comande","Attiva-Disattiva Servizio","Info Movimento","Associa Operatore","Elimina Articoli a Zero \u20ac","Articolo Esaurito","Stampa tutti i Documenti","Sposta su Tavolo","Visualizza Sospesi Asporto","Riprendi Conto","Segue Turno","Avanti Turno")) {
case 0: {
// Each code comes from the main instance at call time and is returned as text. If that field held
// 3, the result would be "3".
return BA.NumberToString(mostCurrent.mainInstance._f_apricassetto);
 }
case 1: {
return BA.NumberToString(mostCurrent.mainInstance._f_cancellatutto);
 }
case 2: {
return BA.NumberToString(mostCurrent.mainInstance._f_listino);
 }
case 3: {
// The pairing is by position alone. A label need not resemble the name of the field it returns, as
// "Statistiche di Vendita" here shows.
return BA.NumberToString(mostCurrent.mainInstance._f_stampaoggi);
 }
case 4: {
return BA.NumberToString(mostCurrent.mainInstance._f_scontototale);
 }
case 5: {
return BA.NumberToString(mostCurrent.mainInstance._f_maggiorazione);
 }
case 6: {
return BA.NumberToString(mostCurrent.mainInstance._f_modificatore);
 }
case 7: {
return BA.NumberToString(mostCurrent.mainInstance._f_ristampacomanda);
 }
case 8: {
return BA.NumberToString(mostCurrent.mainInstance._f_scontrinoparlante);
 }
case 9: {
return BA.NumberToString(mostCurrent.mainInstance._f_ricercaarticoli);
 }
case 10: {
return BA.NumberToString(mostCurrent.mainInstance._f_ricercabarcode);
 }
case 11: {
return BA.NumberToString(mostCurrent.mainInstance._f_premio);
 }
case 12: {
return BA.NumberToString(mostCurrent.mainInstance._f_ricarica);
 }
case 13: {
return BA.NumberToString(mostCurrent.mainInstance._f_recallmov);
 }
case 14: {
return BA.NumberToString(mostCurrent.mainInstance._f_operatore);
 }
case 15: {
return BA.NumberToString(mostCurrent.mainInstance._f_sospendi);
 }
case 16: {
return BA.NumberToString(mostCurrent.mainInstance._f_sospendiprenota);
 }
case 17: {
return BA.NumberToString(mostCurrent.mainInstance._f_recallsospendi);
 }
case 18: {
return BA.NumberToString(mostCurrent.mainInstance._f_recallsospendiprenota);
 }
case 19: {
return BA.NumberToString(mostCurrent.mainInstance._f_visualizzapwdweb);
 }
case 20: {
return BA.NumberToString(mostCurrent.mainInstance._f_terminalino);
 }
case 21: {
return BA.NumberToString(mostCurrent.mainInstance._f_menucashology);
 }
case 22: {
return BA.NumberToString(mostCurrent.mainInstance._f_risorsebalneari);
 }
case 23: {
return BA.NumberToString(mostCurrent.mainInstance._f_vedisottoconti);
 }
case 24: {
return BA.NumberToString(mostCurrent.mainInstance._f_ricercatabacchi);
 }
case 25: {
return BA.NumberToString(mostCurrent.mainInstance._f_chiusuraparziale);
 }
case 26: {
return BA.NumberToString(mostCurrent.mainInstance._f_verificainviofe);
 }
case 27: {
return BA.NumberToString(mostCurrent.mainInstance._f_annullart);
 }
case 28: {
return BA.NumberToString(mostCurrent.mainInstance._f_menuesercentert);
 }
case 29: {
return BA.NumberToString(mostCurrent.mainInstance._f_serviziomanuale);
 }
case 30: {
return BA.NumberToString(mostCurrent.mainInstance._f_avanzamentocarta);
 }
case 31: {
return BA.NumberToString(mostCurrent.mainInstance._f_plannerspiaggia);
 }
case 32: {
return BA.NumberToString(mostCurrent.mainInstance._f_inventarioglory);
 }
case 33: {
return BA.NumberToString(mostCurrent.mainInstance._f_scontrinolotteria);
 }
case 34: {
return BA.NumberToString(mostCurrent.mainInstance._f_macro);
 }
case 35: {
return BA.NumberToString(mostCurrent.mainInstance._f_esportacausali);
 }
case 36: {
return BA.NumberToString(mostCurrent.mainInstance._f_ricercatavoli);
 }
case 37: {
return BA.NumberToString(mostCurrent.mainInstance._f_sottoconto);
 }
case 38: {
return BA.NumberToString(mostCurrent.mainInstance._f_allergeni);
 }
case 39: {
return BA.NumberToString(mostCurrent.mainInstance._f_conto);
 }
case 40: {
return BA.NumberToString(mostCurrent.mainInstance._f_stampaparziale);
 }
case 41: {
return BA.NumberToString(mostCurrent.mainInstance._f_variaprezzo);
 }
case 42: {
return BA.NumberToString(mostCurrent.mainInstance._f_abbuono);
 }
case 43: {
return BA.NumberToString(mostCurrent.mainInstance._f_annullapagamenti);
 }
case 44: {
return BA.NumberToString(mostCurrent.mainInstance._f_ricercacliente);
 }
case 45: {
return BA.NumberToString(mostCurrent.mainInstance._f_reso);
 }
case 46: {
return BA.NumberToString(mostCurrent.mainInstance._f_fattura);
 }
case 47: {
return BA.NumberToString(mostCurrent.mainInstance._f_menu);
 }
case 48: {
return BA.NumberToString(mostCurrent.mainInstance._f_letturadgfe);
 }
case 49: {
// This case returns the same field as case 35, and both labels read "Esporta Movimenti".
return BA.NumberToString(mostCurrent.mainInstance._f_esportacausali);
 }
case 50: {
return BA.NumberToString(mostCurrent.mainInstance._f_shell);
 }
case 51: {
return BA.NumberToString(mostCurrent.mainInstance._f_contoromana);
 }
case 52: {
return BA.NumberToString(mostCurrent.mainInstance._f_dividiconto);
 }
case 53: {
return BA.NumberToString(mostCurrent.mainInstance._f_ritirovincita);
 }
case 54: {
return BA.NumberToString(mostCurrent.mainInstance._f_ricevuta);
 }
case 55: {
return BA.NumberToString(mostCurrent.mainInstance._f_elencotelefonate);
 }
case 56: {
return BA.NumberToString(mostCurrent.mainInstance._f_messaggio);
 }
case 57: {
return BA.NumberToString(mostCurrent.mainInstance._f_gruppo);
 }
case 58: {
return BA.NumberToString(mostCurrent.mainInstance._f_tallon);
 }
case 59: {
return BA.NumberToString(mostCurrent.mainInstance._f_nocomande);
 }
case 60: {
return BA.NumberToString(mostCurrent.mainInstance._f_noservizio);
 }
case 61: {
return BA.NumberToString(mostCurrent.mainInstance._f_infomovimento);
 }
case 62: {
return BA.NumberToString(mostCurrent.mainInstance._f_modoperatore);
 }
case 63: {
return BA.NumberToString(mostCurrent.mainInstance._f_noarticoliazero);
 }
case 64: {
return BA.NumberToString(mostCurrent.mainInstance._f_bloccaarticolo);
 }
case 65: {
return BA.NumberToString(mostCurrent.mainInstance._f_stampatutto);
 }
case 66: {
return BA.NumberToString(mostCurrent.mainInstance._f_spostasutavolo);
 }
case 67: {
return BA.NumberToString(mostCurrent.mainInstance._f_showsospesiasporto);
 }
case 68: {
return BA.NumberToString(mostCurrent.mainInstance._f_ristampaveloce);
 }
case 69: {
return BA.NumberToString(mostCurrent.mainInstance._f_segue);
 }
case 70: {
return BA.NumberToString(mostCurrent.mainInstance._f_avantiturno);
 }
// A label that is not in the list gives "0". A caller can tell this apart from the "" returned for
// another tipo or after an error.
default:
return BA.NumberToString(0);
}
 }
 } 
       catch (Exception e165) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e165);
// The exception is stored on processBA when it exists, and on ba otherwise, before its message is
// logged. It is not rethrown, so the caller gets "" instead.
_writeerrorlog(ba,Common.LastException(ba).getMessage());
 }
// This is reached only when tipo is not the function type or the lookup threw. Every matched or
// unmatched label returns inside the switch.
return "";
}
}
