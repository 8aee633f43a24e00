/*
 * Supplies the Italian help text shown for a keyboard function key. The one method takes a key
 * type and a function index, and only the function type, checked against mainRef._t_funzione,
 * yields any text. The index is matched against an ordered list of mainRef._f_ constants by
 * BA.switchObjectToInt, and the matching position picks the case. Each case returns a fixed string
 * built by concatenation, and a few of them splice in the current printer name from
 * mainRef._nomestampante. Both fields start as null and must be assigned before the method runs;
 * an unknown type or index yields an empty string.
 */
package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Has no state of its own beyond the two references below, so each call to the lookup depends only
 * on its arguments and on the current values held by mainRef.
 */
public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Keyword helper that supplies CRLF and SmartStringFormatter for the multi-line texts; a case that
 * uses it while this is still null throws a NullPointerException instead of returning text.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the type and function-index constants and the printer name. The first statement of the
 * lookup dereferences it, so it must be assigned before the first call or every call fails before
 * any text is built.
 */
public melroNo.ital.main mainRef = null;
// Returns the help text of a keyboard function; any other type gives an empty string.
public String  _getdescrizione(int _tipo,int _indice)throws Exception{
// Acts as the type gate. A key of any other type skips the switch and gets the empty string at the
// end, even when its index happens to equal one of the function constants.
if (_tipo==mainRef._t_funzione) { 
// switchObjectToInt compares indice with each constant from left to right and returns the position
// of the first one that is equal, and that position is the case number; with no match it returns
// -1, which has no case. Because case numbers are positions, adding, removing or reordering a
// constant shifts every later case, and the case bodies must be moved to match. Example: an index
// equal to _f_reso first matches at position 12 and returns the text for returned goods.
switch (BA.switchObjectToInt(_indice,mainRef._f_abbuono,mainRef._f_apricassetto,mainRef._f_cancellatutto,mainRef._f_sospendi,mainRef._f_recallsospendi,mainRef._f_operatore,mainRef._f_scontrinoparlante,mainRef._f_stampaoggi,mainRef._f_letturadgfe,mainRef._f_ricercacliente,mainRef._f_scontototale,mainRef._f_ricercaarticoli,mainRef._f_reso,mainRef._f_fattura,mainRef._f_conto,mainRef._f_stampaparziale,mainRef._f_variaprezzo,mainRef._f_recallmov,mainRef._f_ricarica,mainRef._f_premio,mainRef._f_ricercabarcode,mainRef._f_listino,mainRef._f_scontrinolotteria,mainRef._f_dividiconto,mainRef._f_contoromana,mainRef._f_segue,mainRef._f_avantiturno,mainRef._f_dividiconto,mainRef._f_contoromana,mainRef._f_ritirovincita,mainRef._f_ricevuta,mainRef._f_elencotelefonate,mainRef._f_messaggio,mainRef._f_tallon,mainRef._f_nocomande,mainRef._f_ristampaveloce,mainRef._f_menu,mainRef._f_modificatore,mainRef._f_ristampacomanda,mainRef._f_gruppo,mainRef._f_maggiorazione,mainRef._f_noservizio,mainRef._f_infomovimento,mainRef._f_modoperatore,mainRef._f_noarticoliazero,mainRef._f_bloccaarticolo,mainRef._f_stampatutto,mainRef._f_spostasutavolo,mainRef._f_showsospesiasporto,mainRef._f_shell,mainRef._f_sospendiprenota,mainRef._f_recallsospendiprenota,mainRef._f_visualizzapwdweb,mainRef._f_terminalino,mainRef._f_allergeni,mainRef._f_menucashology,mainRef._f_risorsebalneari,mainRef._f_sottoconto,mainRef._f_vedisottoconti,mainRef._f_ricercatabacchi,mainRef._f_ricercatavoli,mainRef._f_verificainviofe,mainRef._f_macro,mainRef._f_annullart,mainRef._f_menuesercentert)) {
// Position 0, _f_abbuono: the amount is typed first and the key pressed after it.
case 0: {
// The lines are separated by CRLF. The final two sentences, on the PLU code and on the operator
// restriction, are joined with no line break, so they print on the same line.
if (true) return ("La funzione 'Abbuono' consente di effettuare uno sconto a valore sul totale. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per utilizzare la funzione è necessario digitare l'importo poi premere il tasto Abbuono. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"L'importo scontato non viene ventilato sulle singole righe. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile modificare iva ,reparto e descrizione del comando entrando in 'Configurazione Plu' (cercare il codice'abb')"+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 // Every case returns from inside if (true), so the break after it never runs. Control leaves the
 // switch only when no case matched.
 break; }
case 1: {
// The printer name is read at call time, so the text follows any later change to _nomestampante.
// If that field is null, Java string concatenation inserts the word null into the text.
if (true) return ("Viene inviato il comando di apertura cassetto al "+mainRef._nomestampante+". "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 break; }
case 2: {
// Position 2, _f_cancellatutto: the text warns that, inside a recalled movement, the previously
// saved movement is deleted too.
if (true) return ("Consente la cancellazione di tutti gli articoli presenti nella griglia. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se il comando viene eseguito all'interno di un richiamo movimento viene eliminato anche il movimento salvato in precedenza. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 break; }
case 3: {
// Position 3, _f_sospendi: lists the rules for suspending, namely at least one row, not while a
// movement is being recalled, repeatable, no document produced, and pending suspensions cleared by
// the daily closing.
if (true) return ("Consente la sospensione dello stato attuale del programma (movimento ,listino,cliente ecc..)  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"per poi poterlo richiamare successivamente tramite il tasto 'Richiama Scontrino' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per sospendere è necessario inserire almento una riga. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non è possibile sospendere se si sta richiamando un movimento. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile sospendere più volte lo stesso movimento applicando modifiche. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La sospensione non genera nessun tipo di documento. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tutti i sospesi non richiamati vengono eliminati con la Chiusura Giornaliera. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 break; }
case 4: {
// Position 4, _f_recallsospendi: gives two ways to recall, by typing the number first or by
// picking from a list. Pressing the key again cancels the recall without changing any data.
if (true) return ("Consente di richiamare i movimenti sospesi in precedenza(e relativo stato del programma al momento della sospensione). "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non è possibile utilizzare questo comando se ci sono articoli selezionati.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Le modalità di richiamo possono essere 2:  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il numero del movimento e poi premere il tasto 'Richiama Scontrino' (l'utente deve conoscere il numero da richiamare) "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Premere il tasto 'Richiama Scontrino' quindi selezionare dall'elenco il movimento desiderato. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Una volta che il sospeso è stato recuperato è possibile annullare la procedura di richiamo premendo nuovamente il tasto 'Richiama Scontrino' (nessun dato verrà modificato)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 5: {
// Position 5, _f_operatore: the text states that operators are numbered 1 to 9. Operator 1 has no
// password and the others need a five-character code.
if (true) return ("Consente di richiamare cambiare l'operatore attivo . "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Attraverso la 'Configurazione Operatori' si possono inibire funzionalità all'operatore."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Esiste la possibilità di verificare i movimenti effettuati attraverso le stampe giornaliere o periodiche "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Gli operatori disponibili sono 9 (con codice da 1 a 9) ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"L'operatore 1 non ha password mentre per gli altri è necessario inserire un codice di 5 caratteri (configurabili).");
 break; }
case 6: {
// Position 6, _f_scontrinoparlante: the text covers entering a VAT number or tax code, which is
// checked for validity. It is applied automatically when it is already stored in the customer
// record.
if (true) return ("Consente di inserire Partita Iva o il Codice Fiscale del cliente. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Esiste una procedura di verifica della validità del codice inserito ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui la  Partita Iva o il Codice Fiscale siano precedentemente inseriti all'interno della anagrafica cliente ,lo 'scontrino parlante' uscirà automaticamente."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 7: {
// Position 7, _f_stampaoggi: covers reports on sales since the last closing, sent to the
// configured printer named by _nomestampante or by email.
if (true) return ("Offre una serie di report delle SOLE VENDITE fatte dopo l'ultima chiusura ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questi report possono essere stampati su "+mainRef._nomestampante+" o inviati come posta elettronica."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Si possono applicare regole e filtri per ottenere i dati desiderati"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 8: {
// Position 8, _f_letturadgfe: covers reprinting earlier fiscal receipts, which the text limits to
// a fiscalised register.
if (true) return ("Consente di ristampare uno o più scontrini fiscali emessi in precedenza ,selezionando una delle opzioni proposte."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questa funzione può essere utilizzata solo con cassa Fiscalizzata."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 9: {
// Position 9, _f_ricercacliente: covers three ways to recall a customer. The card example works
// out as prefix 111, then customer code 31 padded to 0031, then a check digit, giving 1110031X.
if (true) return ("I clienti possono essere richiamati in tre modalità differenti:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il codice del cliente quindi premere il tasto 'CLIENTE' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Premere il tasto 'CLIENTE', cercare il cliente tramite i filtri disponibili, toccare poi il tasto con l'icona ingranaggio per effettuare la selezione. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"3)Utilizzare uno scanner per leggere una tessera con barcode che identifica il cliente; la codifica stampata sulla card dovrà iniziare con '111' e terminare con il codice cliente(es: con codice cliente =31 la tessera dovrà essere 1110031X dove X è il check digit)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile selezionare un cliente solo all'interno di un movimento di vendita. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 10: {
// Position 10, _f_scontototale: a percentage discount spread only over the rows selected at that
// moment, unlike Abbuono. Typing 0 and then the key removes it.
if (true) return ("Consente di effettuare uno sconto in percentuale degli articoli selezionati. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"A differenza dell'Abbuono ,lo sconto al Subtotale viene ventilato su ogni singola riga selezionata al momento (non per le successive)"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comportamento risulta essere diverso dallo sconto legato al cliente: in questo caso vengono scontati tutti gli articoli presenti nella transazione; 'Annullo cliente' storna lo sconto.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per annullare un sconto è necessario premere il tasto 0 quindi 'Sconto Totale' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui esista solo uno sconto al Subtotale (nessuno sconto su riga), sullo scontrino fiscale verrà stampata una riga con la Somma riepilogativa di tutti gli sconti, diversamente viene stampata la ventilazione dello sconto a livello riga.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 11: {
// Position 11, _f_ricercaarticoli: four ways to find an item. Repeated scans of the same last item
// are merged into one row with a larger quantity.
if (true) return ("Gli articoli possono essere richiamati in 4 differenti modi:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il codice interno del PLU quindi premere il tasto 'Ricerca Articoli' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Digitare l'eventuale codice a barre PLU quindi premere il tasto 'Ricerca Barcode' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"3)Premere il tasto 'Ricerca Articoli', cercare l'articolo tramite i filtri disponibili quindi toccare l tasto con l'ingranaggio per effettuare la selezione. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"4)Utilizzare lo scanner per leggere il barcode che identifica il prodotto (anche etichette a peso)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il software consolida per Qtà in una singola riga l'ultimo articolo veduto ripetutamente"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 12: {
// Position 12, _f_reso: the quantity is typed first, then the key, then the PLU, which makes the
// row quantity negative.
if (true) return ("La procedura di reso consente di impostare la quantità dell'articolo in negativo."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per eseguire un reso è necessario digitare la quantità, premere il tasto 'Reso' seguito dal PLU."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 13: {
// Position 13, _f_fattura: covers invoices on the register printer or on an A4 printer. The key
// must be pressed before the payment closes the sale, and the heading is filled from a selected
// customer or left blank.
if (true) return ("Consente la stampa di Fatture dirette dal "+mainRef._nomestampante+" o su stampante a4."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per emettere una fattura premere il tasto 'Fattura' prima di chiudere la transazione con un pagamento idoneo."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La fattura può essere emessa solo all'interno di una transazione di vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se precedentemente la stampa è stato selezionato un cliente il documento verrà intestato automaticamente. In caso contrario lo spazio destinato all'intestazione verrà lasciato vuoto."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 14: {
// Position 14, _f_conto: closes the movement as a summary and prints a slip. Typing the amount
// first makes the register compute change, and the key is refused outside a sale or during a
// recall.
if (true) return ("Il movimento viene chiuso come 'Riepilogo' e viene stampato un tallon sul "+mainRef._nomestampante+"."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile effettuare il calcolo del resto digitando l'importo prima di premere il tasto 'Conto'."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non può essere utilizzato in movimenti diversi dalla vendita, all'interno della procedura di 'Richiama Movimento' o 'Richiama Scontrino'."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 15: {
// Position 15, _f_stampaparziale: prints a summary slip without clearing the transaction, so entry
// of items can continue afterwards.
if (true) return ("Consente la stampa di un tallon riepilogativo del movimento in corso, senza cancellare la transazione."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Dopo l'uscita della stampa di riepilogo è possibile proseguire nell'inserimento di nuovi articoli. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 16: {
// Position 16, _f_variaprezzo: this text uses an embedded \n and tab characters instead of CRLF,
// so its line break and indentation differ from the CRLF-based cases.
if (true) return (" Consente la modifica del Prezzo di vendita di un singolo articolo presente in tastiera o prima che sia scannerizzato, selezionare la funzione ( un avviso a video avvisa che la funzione è attivata) digitare l’importo e selezionare l’articolo in tastiera o scannerizzare.\n"+"\t\t\t\tQuesto comando può essere inibito all'operatore dal menu 'Configura Operatori'");
 break; }
case 17: {
// Position 17, _f_recallmov: covers recalling completed, non-suspended movements. Confirming one
// may reprint the fiscal document and recalculates stock and customer points or prepaid balances
// where those features are active.
if (true) return ("Consente di richiamare i movimenti (NON SOSPESI) elaborati in precedenza(e relativo stato del programma al momento della sospensione). "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non è possibile utilizzare questo comando se ci sono articoli selezionati.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Le modalità di richiamo possono essere 2:  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il numero del movimento poi premere il tasto 'Richiama Movimento'(il numero del movimento è riportato sullo scontrino nella riga che precede il Totale"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Premere il tasto 'Richiama Movimento',Indicare se il movimento si trova tra i dati del giorno o tra quelli di giorni precedenti, quindi selezionare dalla lista il movimento richiesto. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se il movimento è stato richiamato è possibile annullare la procedura premendo nuovamente il tasto 'Richiama Movimento' (nessun dato verrà modificato)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Possiamo richiamare anche movimenti di tipologia diversa dalla vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Confermando un movimento richiamato viene chiesto se ristampare il documento fiscale nel caso fosse stato emesso in precedenza. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui sia attiva la gestione di magazzino , confermando un movimento richiamato, il magazzino viene ricalcolato ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui all'interno del movimento sia presente un cliente con la gestione dei punti o del prepagato, confermando un movimento richiamato, i montanti del cliente vengono ricalcolati ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 18: {
// Position 18, _f_ricarica: covers topping up a customer's prepaid balance, always recorded as
// credit. The sentence about the PLU code and the one about the PRO version are concatenated with
// no line break between them.
if (true) return ("Consente di caricare un valore sul 'Prepagato' di un cliente . "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La ricarica  funziona solo su clienti col flag 'Prepagato' abilitato e solo all'interno di un movimento di vendita.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Una volta selezionato il cliente è sufficiente indicare l'importo da ricaricare quindi premere il tasto ricarica.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile effettuare ricariche e vendite all'interno dello stesso documento."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"L'importo ricaricato viene sempre registrato con la causale 'Credito' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile modificare iva ,reparto e descrizione del comando entrando in 'Configurazione Plu' (cercare il codice'ric')"+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menù 'Configura Operatori' ");
 break; }
case 19: {
if (true) return ("Consente di scalare i punti dal cliente abilitato alla gestione dei punti. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Durante la vendita il cliente totalizza 1 punto ogni Euro acquistato.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Allo stesso modo il premio scarica 1 punto per ogno articolo premio selezionato: volendo scalare 20 punti è necessario digitare 20 x seguito dal tasto 'Premio'.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile modificare iva ,reparto , descrizione e un eventuale importo  del comando entrando in 'Configurazione Plu' (cercare il codice'pre')."+"L'importo maggiore di zero consente di applicare uno sconto al momento del ritiro del premio (premio monetizzato). Seguendo quindi l'esempio precedente, impostando il prezzo di vendita a 0,10 ,oltre a scaricare 20 punti genera uno sconto di 2 Euro.  "+__c.SmartStringFormatter("","")+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 20: {
// Position 20, _f_ricercabarcode: nearly the same text as position 11, minus the sentence on
// merging repeated scans.
if (true) return ("Gli articoli possono essere richiamati in 4 differenti modi:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il codice interno del articolo quindi premere il tasto 'Ricerca Articoli' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Digitare l'eventuale codice a barre articolo quindi premere il tasto 'Ricerca Barcode' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"3)Premere il tasto 'Ricerca Articoli', cercare l'articolo tramite i filtri disponibili quindi toccare l tasto con l'ingranaggio per effettuare la selezione. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"4)Utilizzare una scanner per leggere il barcode che identifica il prodotto (anche etichette a peso)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 21: {
// Position 21, _f_listino: switching between price lists 1 and 2. Weighed items and department
// entries are unaffected, and already selected rows are repriced only if the user agrees.
if (true) return ("Consente di passare dal listino 1 al listino 2 e viceversa."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il listino 2 dell'articolo può essere modificato manualmente all'interno della 'Configurazione PLU' oppure si può ricalcolare il listino 2 applicando maggiorazioni o sconti in percentuale rispetto al listino 1 (su tutta l'anagrafica)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questa procedura può essere richiamata dal menu 'Configura'  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il cambio di Listino non ha effetto su articoli a peso e su battute a reparto "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui siano stati selezionati articoli al momento del cambio del listino , verrà richiesto se applicare la variazione di prezzo anche agli articoli selezionati in precedenza.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo all'interno del movimento dei Vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 22: {
// Position 22, _f_scontrinolotteria: the text has no line about operator restriction, unlike most
// other cases.
if (true) return ("Consente di inserire il Codice Lotteria del cliente. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Esiste una procedura di verifica della validità del codice inserito ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui il Codice Lotteria sia stato precedentemente inserito all'interno dell'anagrafica cliente , il documento commerciale verrà automaticamente abilitato per la partecipazione alla lotteria."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO.");
 break; }
case 23: {
// Position 23, _f_dividiconto: splitting the bill by item quantity, which needs at least two
// items. The function exits on its own once every item has been selected.
if (true) return ("Viene abilitata la possibilità di dividere il conto in più sottoconti ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per utilizzare questa funzione è necessario inserire almeno 2 articoli"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tramite il nuovo tasto che apparirà in corrispondenza di ogni articolo si avrà la possibilità di indicare la quantità da selezionare.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tenendo premuto questo tasto una eventuale precedente selezione verrà annullata. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per uscire dalla funzione senza selezionare tutti gli articoli è necessario premere nuovamente il tasto 'Dividi Conto'.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui vengano selezionati tutti gli articoli , l'uscita dalla funzione sarà automatica.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo all'interno del movimento dei Vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 24: {
// Position 24, _f_contoromana: splitting the total into sub-bills without item detail. Documents
// already issued are taken off the movement total as a discount.
if (true) return ("Viene abilitata la possibilità di dividere il totale del conto in più sottoconti senza il dettaglio degli articoli ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tramite il nuovo tasto che apparirà in corrispondenza di ogni riga si avrà la possibilità di effettuare la selezione .  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tenendo premuto questo tasto una eventuale precedente selezione verrà annullata. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per uscire dalla funzione senza selezionare tutti gli articoli è necessario premere nuovamente il tasto 'Conto alla Romana'.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"In questo caso l'importo degli eventuali documenti emessi verrà applicato come sconto sul totaledel movimento."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui vengano selezionati tutte le righe , l'uscita dalla funzione sarà automatica.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo all'interno del movimento dei Vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 25: {
// Position 25, _f_segue: items are tagged with preparation turns, and the kitchen order is
// partially cut per turn.
if (true) return ("Il cameriere imputa una serie di piatti, i piatti partono automaticamente dal primo turno."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Sia sul Tablet che sui palmari ogni riga riporta a fianco il turno In cui è coinvolta."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Premendo tale funzione i piatti imputati inseguito riportano  a fianco il turno di preparazione successivo per la cucina."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"In Cucina la comanda riporterà con taglio parziale la lista della preparazione divisa per turno."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Possono se flag attivo essere stampati anche i reparti coinvolti nello stesso turno");
 break; }
case 26: {
// Position 26, _f_avantiturno: a single sentence with no line breaks, describing the kitchen order
// printed with table number and turn.
if (true) return ("Il cameriere apre il tavolo e comanda l’avanti turno, generalmente questa operazione viene eseguita dal palmare : in cucina viene stampata la comanda che riporta il numero del tavolo e il turno di preparazione delle pietanze ai reparti coinvolti nella produzione.");
 break; }
case 27: {
// Position 27: analytic bill splitting that repeats until the table is closed, with the virtual
// bill shrinking after each document issued.
if (true) return ("Questa funzione consente di dividere il conto in modo analitico, si scelgono le quantità dalle righe dello conto virtuale , e poi si decide quale tipo di documento se intestarlo (selezionando o inserendo un cliente) ed infine si esegue il pagamento nella forma mista o diretta che si desidera."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il conto virtuale viene ridotto delle quantità e degli articoli processati ed è possibile procedere con la selezione e l’emissione di un nuovo conto o parcheggiare il conto sul tavolo (ad esempio una persona è andata via prima ed altre rimangono al tavolo) ; la procedura si itera fino alla chiusura del tavolo.");
 break; }
case 28: {
// Position 28: text for issuing a given number of bills, each with its own document type and
// payment.
if (true) return ("In questo caso è sufficiente specificare il numero dei conti da emettere; i conti possono essere poi emessi con tipologia di documento e pagamento anche diverso fra loro.");
 break; }
case 29: {
// Position 29, _f_ritirovincita: payout of a scratch-card win. The ticket is checked before
// payment is enabled.
if (true) return ("Questa funzione consente il ritiro dell'eventuale vincita di un gratta e vinci da parte del cliente."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Prima di abilitare il pagamento viene verificato se il tagliando è legato ad un codice esistente, se stato venduto da un altro punto vendita ose è già stato incassato.");
 break; }
case 30: {
// Position 30, _f_ricevuta: receipts follow the same pattern as the invoice text at position 13,
// pressed before payment and headed from a selected customer.
if (true) return ("Consente la stampa di Ricevute su kPrinter."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per emettere una ricevut premere il tasto 'Ricevuta' prima di chiudere la transazione con un pagamento idoneo."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La Ricevuta può essere emessa solo all'interno di una transazione di vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se precedentemente la stampa è stato selezionato un cliente il documento verrà intestato automaticamente. In caso contrario lo spazio destinato all'intestazione verrà lasciato vuoto."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 31: {
// Position 31, _f_elencotelefonate: the call list for the day, which needs a caller-identification
// device.
if (true) return ("Per utilizzare questa funzione è necessario avere un cellulare android con 'Incoming' installato o un dispositivo adatto al riconoscimento telefonico su linea fissa."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Consente la gestione delle telefonate ricevute nella giornata :vengono evidenziate le telefonate che sono state accettate o meno con possibilità di richiamo");
 break; }
case 32: {
// Position 32, _f_messaggio: up to 9 fixed messages. The text ends with the printer name, as these
// messages do not print on the register printer.
if (true) return ("Consente l'inserimento di messaggi testuali fissi all'interno del documento."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Possono essere creati fino a un massimo di 9 messaggi."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"I messaggi possono essere legati ad un reparto , quindi è possibile verificare il loro utilizzo attraverso le statistiche di vendita impostando i filtri corretti."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Vengono stampati sulle stampanti di produzione ma non sul "+mainRef._nomestampante);
 break; }
case 33: {
// Position 33, _f_tallon: lets the user force, suppress or follow the per-product slip flag.
if (true) return ("Questa funzione consente di modificare il normale comportamento del flag 'Stampa tallon per ogni prodotto' nella configurazione delle stampe per i centri di produzione:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"è possibile forzare l'emissione dei tallon,inibire l'emissione o seguire il comportamento del flag in configurazione.");
 break; }
case 34: {
// Position 34, _f_nocomande: suppresses kitchen orders for the current bill. Printing is turned
// back on when the movement closes.
if (true) return ("Questa funzione consente di inibire temporaneamente la stampa di tutte le comande che eventualmente sarebbero stampate nel conto in corso."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Alla chiusura del movimento viene riabilitata la stampa automaticamente.");
 break; }
case 35: {
// Position 35, _f_ristampaveloce: a one-line text with no line breaks.
if (true) return ("Consente la stampa di un documento richiamando un movimento chiuso in precedenza con la funzione 'Conto'.");
 break; }
case 36: {
// Position 36, _f_menu: links to a daily menu, and a multiplier may be typed before the key.
if (true) return ("A questa funzione si può legare uno dei menu del giorno creati attraverso l'apposita procedura di configurazione."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Premendo un tasto menu verrà richiesto di inserire uno o più articoli raggruppati per reparto.E' consentito utilizzare il moltiplicatore prima di selezionare la funzione.");
 break; }
case 37: {
// Position 37, _f_modificatore: quantity variations, with the example of a small or large pizza.
if (true) return ("Questa funzione dà la possibilità di gestire variazioni sulla quantità in eccesso o in difetto (es. pizza baby o pizza gigante).");
 break; }
case 38: {
// Position 38, _f_ristampacomanda: a full reprint, valid only inside a table and run when the
// table is suspended.
if (true) return ("Consente la ristampa completa della comanda (funziona solo all'interno di un tavolo)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Una volta premuto il tasto la ristampa verrà eseguita al momento della sospensione del tavolo.");
 break; }
case 39: {
// Position 39, _f_gruppo: brings the items of the linked group onto the keyboard.
if (true) return ("Richiama in tastiera gli articoli facenti parte del gruppo richiamato dalla funzione");
 break; }
case 40: {
// Position 40, _f_maggiorazione: CRLF is added twice in a row here, once through the formatter and
// once directly, which leaves a blank line before the tab-indented second sentence.
if (true) return ("Questa funzione dà la possibilità di gestire impostare maggiorazioni al totale o sulla singola riga."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+__c.CRLF+"\t\t\t\t\tLa funzione può essere inserita anche con un valore predefinito.");
 break; }
case 41: {
// Positions 41 to 48 each return one short sentence with no line breaks and no reference to
// mainRef.
if (true) return ("Questa funzione consente di disabilitare temporaneamente la gestione del servizio.");
 break; }
case 42: {
if (true) return ("Questa funzione visualizza una serie di informazioni dettagliate relative al movimento che si sta componendo.");
 break; }
case 43: {
if (true) return ("Questa funzione dà la possibilità di assegnere l'operatore che effettua la consegna a domicilio, in un momemto successivo alla stampa del documento fiscale.");
 break; }
case 44: {
if (true) return ("Cancella tutti gli articoli a prezzo 0 presenti del conto prima dell'emissione del documento");
 break; }
case 45: {
if (true) return ("Consente il blocco e lo sblocco alla vendita di articoli esauriti (aggiorna anche i palmari se presenti)");
 break; }
case 46: {
// Position 46, _f_stampatutto: prints one receipt for each bill still waiting in the
// split-by-total procedure.
if (true) return ("Consente la stampa automatica di tanti scontrini quanti sono i conti in attesa di elaborazione all'interno del conto alla romana");
 break; }
case 47: {
if (true) return ("Sposta gli articoli inseriti in modalità 'asporto' all'interno di un tavolo libero");
 break; }
case 48: {
if (true) return ("Visualizza il numero di articoli sospesi all'interno di ogni singolo step di minuti ,per la gestione dell'asporto");
 break; }
case 49: {
// Position 49, _f_shell: running programs from the keyboard.
if (true) return ("Questa funzione da la possibilità di eseguire programmi direttamente dalla tastiera di RistorAndro");
 break; }
case 50: {
// Position 50, _f_sospendiprenota: a takeaway order suspended with a pickup date and time, a memo
// and a summary slip. It uses \n plus tabs for layout.
if (true) return ("Sospensione dell'asporto con la possibilità di indicare la data e l'ora del ritiro.\n"+"\t\t\t\t\t\tViene richiesto anche l'inserimento di un testo 'memo' e la stampa di un tallon riepilogativo (oltre alla stampa nei centri di produzione se configurate)");
 break; }
case 51: {
// Position 51, _f_recallsospendiprenota: filters by date, movement and customer, then lets the
// user edit, suspend again, delete or confirm with a fiscal document.
if (true) return ("Consente il richiamo di asporti sospesi in date diverse:\n"+"\t\t\t\t\t\tPer prima cosa vengono proposti filtri (data , movimento e cliente) per semplificare la ricerca del movimento.\n"+"\t\t\t\t\t\tUna volta identificato il movimento è possibile modificarlo e risospenderlo (anche con data diversa),cancellarlo o confermare tutto emettendo un documento fiscale.");
 break; }
case 52: {
// Positions 52 to 59 are single-line or short texts; only position 54, _f_allergeni, uses \n and
// tabs.
if (true) return ("Questa funzione consente la visualizzazione della password generata dal sistema per la data orierna ,necessaria per l'utilizzo del service box");
 break; }
case 53: {
if (true) return ("Questa funzione consente la ricezione dei dati rilevati dal terminalino portatile");
 break; }
case 54: {
if (true) return ("Inserendo questa funzione su un tasto è necessario selezionare un allergene o tag.\n"+"\t\t\t\t\t\tPremendo questa funzione vengono evidenziati in tastiera tutti gli articoli contenenti l'allergene selezionato.");
 break; }
case 55: {
// Position 55, _f_menucashology: opens the manager functions on the cash-handling terminal.
if (true) return ("Consente l'apertura del 'Funzioni per il gestore' utilizzando il terminale Cashlogy.");
 break; }
case 56: {
if (true) return ("Consente l'inserimento dei dati necessari per l'emissione di scontrino fiscale per Risorse balneari.");
 break; }
case 57: {
if (true) return ("Consente la modifica del numero di sottoconti all'interno di un tavolo ");
 break; }
case 58: {
// Position 58, _f_vedisottoconti: shows the detail and totals of each sub-bill. During a bill
// split it also picks the sub-bill to be paid.
if (true) return ("Attraverso questa funzione è possibile visualizzare il dettaglio e i totali di ogni sottoconto contenuto in un tavolo.Questa funzione utilizzata in fase di dividi conto ,seleziona il sottoconto per il pagamento. ");
 break; }
case 59: {
if (true) return ("Consente la ricerca di un articolo del reparto Tabacchi utilizzando il codice AAMS");
 break; }
case 60: {
// Position 60, _f_ricercatavoli: typing the number first opens that table directly, while the key
// on its own opens a grid view.
if (true) return ("Questa funzione prevede 2 modalità di funzionamento:\n"+"1)digitando il numero del tavolo seguito dal tasto 'Ricerca tavoli' il tavolo viene subito aperto\n"+"2)permendo il tasto 'Ricerca tavoli' si apre una finestra che consente la visualizzazione dei tavoli in formato griglia;esistono diverse possibilità di ricerca e rimane possibile gestire i tavoli come nella modalità tradizionale");
 break; }
case 61: {
// Position 61, _f_verificainviofe: the sending status of electronic invoices, plus reprinting a
// copy.
if (true) return ("Consente la visualizzazione dello stato di avanzamento invio delle fatture elettroniche.\n"+"Il dettaglio dello stato è legato all'intermediario scelto come destinatario fattura.\n"+"Attraverso questa funzione è anche possibile ristampare una copia della fattura ");
 break; }
case 62: {
// Position 62, _f_macro: up to 9 macros of up to 9 commands each. The escaped quotes keep the
// command names quoted, and the text ends with a newline and tabs.
if (true) return ("Possono essere gestite fino a 9 macro e ogni macro a sua volta può contenere fino a 9 comandi.\n"+"I comandi possono eseere di questo tipo: \"Ricerca Articoli\",\"Abbuono\",\"Ricerca Cliente\",\"Fattura\",\"Ricevuta\",\"Menù\"\n"+"per alcuni comandi possono essere richiesti parametri aggiuntivi (es:codice articolo ,quantità,codice cliente ....)\n"+"\n"+"Una volta che la macro è stata configurata può essere inserita in tastiera, legata ad un articolo o legata ad un cliente\n"+"Se viene selezianato da palmare un articolo abbinato ad una macro,l'esecuzione della macro avviene alla prima apertura del tavolo dal terminale \n"+"\t\t\t");
 break; }
case 63: {
// Position 63, _f_annullart: voiding a sales document by issuing a voiding document, which also
// deletes the stored movement.
if (true) return ("Questa funzione è utilizzabile solo in modalità RT.\n"+"Consente l'annullo di un documento commerciale di vendita , generando un nuovo documento commerciale di annullo.\n"+"Viene eliminato anche il movimento nel DB del gestionale");
 break; }
case 64: {
// Position 64, _f_menuesercentert: the last entry of the constant list. It lists five numbered
// options, each on its own line using \n.
if (true) return ("Questa funzione è utilizzabile solo in modalità RT.\n"+"1)\"Stampa elenco chiusure eseguite (da chiusura a chiusura)\" stampa elenco su carta\n"+"2)\"Stampa XML chiusure (da chiusura a chiusura)\" Stampa Xml da chiusura a chiusura su carta\n"+"3)\"Esporta dati corrispettivi dalla Memoria di dettaglio\"\n"+"con questa funzione è possibile estrarre i file contenuti nel range indicato\n"+"Vengono estratti anche i file delle chiusure non inviate ad AE o scartati da AE\n"+"4)\"Invia chiusure in sospeso al server AE\"\n"+"Viene verificato se esistono delle chiusure non ancora inviate ad AE e nel caso ne viene richiesto l'invio\n"+"5)\"Comunica al Server AE la chiusura temporanea dell'attività \"\n"+"Da utilizzare ad esempio per la chiusura estiva dell'attività\n"+"Se la comunicazione ad AE ha esito positivo , la cassa non consente più l'emissione di DCV .\n"+"Per uscire dallo stato di sospensione attività è necessario eseguire una chiusura .");
 break; }
}
// This lone semicolon is an empty statement and has no effect.
;
 };
// Reached when the type is not the function type or when indice matched none of the constants.
// Callers always get a non-null String, never null.
return "";
}
}
