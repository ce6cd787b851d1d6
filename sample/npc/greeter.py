# Functions for the greeter's runj and runfinishj statements (loadlibj in npcs.def).
# The NPC's interpreter binds 'sleep': sleep.sleep(ms) pauses a runj statement.
thanks = 0

def look_around(ms):
    sleep.sleep(ms)

def count_thanks():
    global thanks
    thanks = thanks + 1
